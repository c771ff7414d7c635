/*
 * Shows a toast when a photo download finishes. Message code 1, posted by ImageDownloadThread,
 * carries the saved file's absolute path in obj, which is appended to a fixed prefix. Other codes
 * are ignored.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.util.ToastUtils;

class DownloadHandler extends Handler{
final MyPhotoBroserActivity activity;
DownloadHandler(MyPhotoBroserActivity myphotobroseractivity){
	activity = myphotobroseractivity;
}

@Override
public void handleMessage(Message message){
	if(message.what == 1)
	    ToastUtils.showShortText((new StringBuilder("\u4E0B\u8F7D\u6210\u529F\uFF0C\u4FDD\u5B58\u4E8E")).append(message.obj.toString()).toString());
}
}
