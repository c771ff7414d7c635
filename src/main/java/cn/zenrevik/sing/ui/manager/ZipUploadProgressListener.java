/*
 * Counts the bytes sent during the zip upload, logs the running total next to the zip size, and
 * sets the shared progress dialog to that total. The bar covers the zip first, and
 * AacUploadProgressListener then continues it for the audio. Callbacks that return true let the
 * transfer go on.
 */
package cn.zenrevik.sing.ui.manager;

import android.util.Log;

import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.network.BaseProvider.OnDownloadListener;

class ZipUploadProgressListener implements OnDownloadListener {
    /**
     * Used here only for logging.
     */
    final long zipSize;
    private int uploadedBytes;

    final ZipUploadTask task;

    ZipUploadProgressListener(ZipUploadTask task, long zipSize) {
        this.task = task;
        this.zipSize = zipSize;
    }

    @Override
    public boolean onStart(BaseProvider provider, String url, int contentLength, int startPos) {
        return true;
    }

    @Override
    public boolean onProcess(BaseProvider provider, byte[] data, int offset, int len) {
        // The dialog is updated only while it exists and is showing.
        uploadedBytes += len;
        Log.i("WorkUploadManager", "zip upload len=" + uploadedBytes + ",zipSize=" + zipSize);
        if (task.manager.progressDialog != null && task.manager.progressDialog.isShowing()) {
            task.manager.progressDialog.setProgress(uploadedBytes);
        }
        return true;
    }

    @Override
    public void onFinish(BaseProvider provider) {
        Log.i("WorkUploadManager", "zip upload finish");
    }

    @Override
    public void onCancel(BaseProvider provider) {

    }
}
