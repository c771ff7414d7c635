/*
 * Counts the bytes sent during the audio upload and moves the shared progress dialog forward,
 * adding the zip's size so the bar carries on from where the zip upload stopped. Returning true
 * from onStart and onProcess lets the transfer go on.
 */
package cn.zenrevik.sing.ui.manager;

import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.network.BaseProvider.OnDownloadListener;

class AacUploadProgressListener implements OnDownloadListener {
    private int uploadedBytes;

    final AacUploadTask task;

    AacUploadProgressListener(AacUploadTask task) {
        this.task = task;
    }

    @Override
    public boolean onStart(BaseProvider provider, String url, int contentLength, int startPos) {
        return true;
    }

    @Override
    public boolean onProcess(BaseProvider provider, byte[] data, int offset, int len) {
        uploadedBytes += len;
        if (task.manager.progressDialog != null && task.manager.progressDialog.isShowing()) {
            // The offset comes from task.zipSize, which uploadAac sets before the upload starts:
            // with zipSize 3000 and 500 audio bytes sent, the bar reads 3500.
            task.manager.progressDialog.setProgress(uploadedBytes + task.zipSize);
        }
        return true;
    }

    @Override
    public void onFinish(BaseProvider provider) {
    }

    @Override
    public void onCancel(BaseProvider provider) {

    }
}
