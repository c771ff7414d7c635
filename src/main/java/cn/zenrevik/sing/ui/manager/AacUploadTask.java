/*
 * Second stage of a work upload. In the background it builds the audio upload query, then sends
 * the audio file with up to five tries. Back on the UI thread it reads the pipe-separated server
 * reply. zipSize is stored on the task before sending, so AacUploadProgressListener can offset its
 * progress by the bytes already sent for the zip. The reply drives the shared WorkUploadManager:
 * its dialog is dismissed, its listener is notified, upload events are reported, and on success
 * the work is marked uploaded and may be shared.
 */
package cn.zenrevik.sing.ui.manager;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.network.FileUploadProvider;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.bean.SquareActivity;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.dao.KgeDao;
import cn.zenrevik.sing.logic.MediaUrlBuilder;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AacUploadTask extends AsyncTask {

    private String uploadUrl = null;

    // Zip文件大小，用于计算总上传进度
    int zipSize;

    final WorkUploadManager manager;

    public AacUploadTask(WorkUploadManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * The copy into String[] throws ArrayStoreException if any argument is not a String.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // execute(...) of this raw task hands its strings over in an Object[]
        return uploadAac(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUploadResult((String) result);
    }

    /**
     * Positions 0 to 7 are read with no length check, so fewer than eight arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    protected String uploadAac(String... params) {
        String name = params[0];
        String desc = params[1];
        String scoreTag = params[2];
        String fileZip = params[3];
        String fileAac = params[4];
        String fileZipTemp = params[5];
        String score = params[6];
        String parentId = params[7];
        // Stays empty if the package lookup below throws.
        String versionName = "";
        try {
            PackageInfo packInfo = manager.activity.getApplicationContext().getPackageManager().getPackageInfo(
                    manager.activity.getApplicationContext().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // File.length() gives 0 for a missing file, and the int cast wraps sizes above
        // Integer.MAX_VALUE.
        zipSize = (int) new File(fileZipTemp).length();
        MediaUrlBuilder builder = new MediaUrlBuilder();
        long audiosize = new File(fileAac).length();
        try {
            // Set only when both the activity map and shareUrl are non-null and the map has an
            // entry for shareUrl; otherwise an empty string goes into the query.
            String platdescription = "";
            if (Config.getPersistence().squareActivityMap != null && manager.shareUrl != null) {
                SquareActivity squareActivity = Config.getPersistence().squareActivityMap
                        .get(manager.shareUrl);
                if (squareActivity != null) {
                    platdescription = squareActivity.type;
                }
            }
            // If encoding throws, uploadUrl keeps its earlier value, which starts as null.
            uploadUrl = builder
                    .buildUploadQuery(name, desc, scoreTag, fileZip, String.valueOf(audiosize),
                            platdescription, score, versionName, manager.shareText, parentId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("WorkUploadManager", "upload aac url=" + uploadUrl);

        FileUploadProvider provider = new FileUploadProvider();
        // uploadType is a static field, so it applies to every provider; ZipUploadTask sets it to
        // "pic", and this must run before the audio upload starts.
        FileUploadProvider.uploadType = "muc";
        provider.setDownloadListener(new AacUploadProgressListener(this));

        Log.i("WorkUploadManager", "aacPath=" + fileAac);
        return provider.uploadFileWithRetry(uploadUrl, fileAac, 5);
    }

    protected void handleUploadResult(String result) {
        Log.i("WorkUploadManager", "aac upload result=" + result);

        // The listener is told null before the reply is parsed, and a second time with the saved
        // Kge on a "200" status.
        if (manager.listener != null) {
            manager.listener.success(null);
        }
        manager.dismissProgress();

        // TextUtils.isEmpty also covers a null result from the upload.
        if (TextUtils.isEmpty(result)) {
            manager.reportUploadEvent(0, manager.uploadMode);
            ToastUtils.showShortText("上传失败");
        } else {
            String[] results = result.split("\\|");
            if (results == null || results.length == 0) {
                ToastUtils.showShortText("上传失败");
                manager.reportUploadEvent(0, manager.uploadMode);
            } else {
                // The first pipe field is the status: "1002" logs the user out, "200" is success,
                // "500" is the upload limit, and anything else is a failure. On a "200" reply the
                // third field is read as the work id, so the reply needs at least three fields.
                String statu = results[0];
                if ("1002".equals(statu)) {
                    // This branch reports no upload event.
                    UserSession.logout();
                    ToastUtils.showShortText("登陆失效，请重新登陆");
                    BaseProvider.reportNetWorkError("11: " + result);
                } else {
                    if ("200".equals(statu)) {
                        String lid = results[2];
                        manager.markUploaded(lid);
                        if (manager.listener != null && manager.activity != null) {
                            Kge favorKge = (new KgeDao(manager.activity)).findById(manager.workDate);
                            manager.listener.success(favorKge);
                        }
                        // A fifth field is split on '=', and the part after the first '=' is
                        // URL-decoded as UTF-8 and shown as the match name.
                        if (results.length > 4) {
                            manager.reportUploadEvent(1, manager.uploadMode);
                            try {
                                String matchName = URLDecoder.decode(results[4].split("=")[1],
                                        "UTF-8");
                                ToastUtils.showShortText("恭喜您成功参加" + matchName + "比赛");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            lid = results[2];
                            ToastUtils.showShortText("上传成功");
                            manager.reportUploadEvent(1, manager.uploadMode);
                        }
                        // lid is the third reply field in both branches above.
                        if (manager.shareWeibo) {
                            manager.shareWork(lid);
                        }
                        // Null clears the network error state after a success.
                        BaseProvider.reportNetWorkError((String) null);
                    } else if ("500".equals(statu)) {
                        ToastUtils.showShortText("上传数量达到上限");
                        BaseProvider.reportNetWorkError("12: " + result);
                    } else {
                        ToastUtils.showShortText("上传失败");
                        manager.reportUploadEvent(0, manager.uploadMode);
                        BaseProvider.reportNetWorkError("13: " + result);
                    }
                    super.onPostExecute(result);
                }
            }
        }
    }
}
