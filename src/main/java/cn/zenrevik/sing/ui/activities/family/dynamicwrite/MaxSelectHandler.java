/*
 * Handler on which message code 0 shows a short toast on the host activity saying at most nine
 * images can be chosen; any other code is ignored.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {
    final ImageGridActivity host;

    MaxSelectHandler(ImageGridActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(host, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
