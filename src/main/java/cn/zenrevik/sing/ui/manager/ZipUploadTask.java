/*
 * First stage of a work upload. In the background it builds a query from the work fields and the
 * zip size, then sends the zip with up to five tries. On the UI thread, a reply starting with
 * "200" starts AacUploadTask, chaining the audio upload. Any other reply dismisses the dialog,
 * notifies the listener with null and shows a failure message. uploadZip stores the fields that
 * handleZipResult later reuses, so both must run in that order on the same instance.
 */
package cn.zenrevik.sing.ui.manager;

import android.os.AsyncTask;
import android.util.Log;

import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.network.FileUploadProvider;
import cn.zenrevik.sing.bean.SquareActivity;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.logic.MediaUrlBuilder;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ZipUploadTask extends AsyncTask {

    final WorkUploadManager manager;

    /**
     * Kept from uploadZip so that handleZipResult can pass them on to the audio stage.
     */
    private String workName;
    private String workDesc;
    private String workTag;
    private String zipPath;
    private String aacPath;
    private String uploadParam;

    public ZipUploadTask(WorkUploadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute(...) of this raw task hands its strings over in an Object[]
        return uploadZip(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleZipResult((String) result);
    }

    /**
     * Expects six positional strings: name, description, tag, zip path, audio path and an extra
     * upload parameter.
     */
    protected String uploadZip(String... params) {
        workName = params[0];
        workDesc = params[1];
        workTag = params[2];
        zipPath = params[3];
        aacPath = params[4];
        uploadParam = params[5];
        long zipSize = new File(zipPath).length();

        MediaUrlBuilder builder = new MediaUrlBuilder();
        String url = null;
        try {

            String platdescription = "";
            if (Config.getPersistence().squareActivityMap != null && manager.shareUrl != null) {
                SquareActivity squareActivity = Config.getPersistence().squareActivityMap
                        .get(manager.shareUrl);
                if (squareActivity != null) {
                    platdescription = squareActivity.type;
                }
            }
            // If encoding throws, url stays null.
            url = builder.buildQuery(workName, workDesc, workTag, String.valueOf(zipSize),
                            platdescription, manager.shareText, uploadParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("WorkUploadManager", "upload zip url=" + url);
        FileUploadProvider provider = new FileUploadProvider();
        // Static, so AacUploadTask later overwrites it with "muc".
        FileUploadProvider.uploadType = "pic";
        provider.setDownloadListener(new ZipUploadProgressListener(this, zipSize));
        Log.i("WorkUploadManager", "zipPath=" + zipPath);
        return provider.uploadFileWithRetry(url, zipPath, 5);
    }

    protected void handleZipResult(String result) {
        Log.i("WorkUploadManager", "zip upload result=" + result);
        if (result != null && result.startsWith("200")) {
            // Takes the text after the last '|': "200|a|b" gives "b", and with no '|' lastIndexOf
            // returns -1, so the whole string is taken.
            String mp3Tag = result.substring(result.lastIndexOf('|') + 1);
            AacUploadTask task = new AacUploadTask(manager);
            // The order must match the positions that uploadAac reads.
            task.execute(new String[]{workName, mp3Tag, workDesc, workTag, aacPath, zipPath,
                    manager.score, uploadParam});
            super.onPostExecute(result);
        } else {
            manager.dismissProgress();
            if (manager.listener != null) {
                manager.listener.success(null);
            }
            // The upload limit case shows its own message and reports no upload event; a null
            // result also skips the error report below.
            if (result != null
                    && "upload_limit".equals(result.substring(result.lastIndexOf('|') + 1))) {
                ToastUtils.showShortText("上传失败，达到上限");
            } else {
                ToastUtils.showShortText("上传失败");
                manager.reportUploadEvent(0, manager.uploadMode);
            }
            if (result != null) {
                BaseProvider.reportNetWorkError("10: " + result);
            }
        }

    }
}
