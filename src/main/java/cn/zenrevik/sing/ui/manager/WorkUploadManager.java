/*
 * Checks a recorded work (a Kge record) and starts its upload. upload derives file paths from the
 * record and checks network, login and minimum length. It then shows a horizontal progress dialog
 * and starts ZipUploadTask (zip plus audio) or AacUploadTask (audio only). Each task receives this
 * manager, whose package-private fields and helper methods hold the state of one upload at a time.
 */
package cn.zenrevik.sing.ui.manager;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.TextView;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.onekeyshare.EditPageGuider;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.dao.KgeDao;
import cn.zenrevik.sing.logic.AudioLogic;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WorkUploadManager {

    /**
     * Built from workDate as "<date>.zip" in the record-picture dir.
     */
    String zipPath;

    /**
     * Audio file of the work, set by prepareFiles.
     */
    String audioPath;

    ProgressDialog progressDialog;

    boolean shareWeibo;

    /**
     * 1 when the zip goes up with the audio, 0 for audio only; set in upload.
     */
    int uploadMode;

    /**
     * Copied from the record in prepareFiles.
     */
    String score = "";

    UploadListener listener;

    String shareText;

    String shareUrl;

    BaseActivity activity;

    /**
     * Recording date of the work, and the key markUploaded uses to find the record.
     */
    Long workDate;

    private final String TAG = "WorkUploadManager";

    public WorkUploadManager(BaseActivity activity) {

        this.activity = activity;
    }

    public void setShareWeibo(boolean shareWeibo) {
        this.shareWeibo = shareWeibo;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    //传唱或原创数据准备
    private void prepareFiles(Kge kge) {
        // Example: date 1234 and id "k9" give audio "k9_1234.aac" and zip "1234.zip". An empty id
        // gives "_1234.aac".
        score = kge.score;
        //录音时的日期
        workDate = kge.date;
        zipPath = StoragePaths.getDirPath(PathConfig.recordPictureKey)
                + File.separator + workDate + ".zip";
        String audioId;
        //如果kge id空则audioId为空
        audioId = TextUtils.isEmpty(kge.id) ? "" : kge.id;
        String audioName = audioId + "_" + kge.date + ".aac";
        audioPath = StoragePaths.getFilePath(PathConfig.recordKey, audioName);
    }

    public boolean upload(Kge kge, UploadListener listener) {

        prepareFiles(kge);
        // kId is never null, so an empty id alone selects the free-singing branch below.
        String kId = TextUtils.isEmpty(kge.id) ? "" : kge.id;

        if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
            ToastUtils.showShortText("没有网络，请稍后再试");
            return false;
        }
        // Network is checked before login, so the offline toast wins when both checks fail.
        if (!UserSession.isLoggedIn()) {
            if (activity != null) {
                activity.showErrorDialog(R.string.options_login_message);
            }
            return false;
        }

        // 传唱作品
        if (kId != null && !"".equals(kId)) {
            // 作品长度大于50秒
            if (AudioLogic.getAudioDuration(audioPath) < 50) {
                // A 30 s cover stops here, while the same length with an empty id passes the 10 s
                // check below.
                DialogUtils.showMessageDialog(activity, "作品不足50秒不能上传");
                return false;
            }
        } else {
            // 自由清唱作品长度大于10秒
            if (AudioLogic.getAudioDuration(audioPath) < 10) {
                DialogUtils.showMessageDialog(activity, "作品不足10秒不能上传");
                return false;
            }
        }

        // Stored only after every check passes, so a refused upload leaves the previous listener
        // in place.
        this.listener = listener;

        File zipFile = new File(zipPath);
        // The singer falls back from nickname to uname to "", and is then replaced by the record's
        // artist when the record has an id.
        String singer = Config.getPersistence().user.nickname;
        if (TextUtils.isEmpty(singer)) {
            singer = Config.getPersistence().user.uname;
            if (TextUtils.isEmpty(singer)) {
                singer = "";
            }
        }

        // Read from preferences under the date key, e.g. "bid-1234"; empty when nothing is stored.
        String bid = SharedPrefs.getString("bid-" + kge.date, "");
        String songName = kge.title;
        if (TextUtils.isEmpty(songName)) {
            // Fixed name for free singing without a title.
            songName = "ziyouqingchang";
        }

        if (!TextUtils.isEmpty(kge.id)) {
            singer = kge.artist;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be cancelled, so it stays until dismissProgress.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在上传中...");
        progressDialog.show();
        try {
            TextView text = new TextView(activity);
            text.setText("");
            // Replaces ProgressDialog's private mProgressNumber view with a blank TextView, so the
            // numeric progress text is not shown. If reflection fails, the error is logged and the
            // default text stays.
            Field field = android.app.ProgressDialog.class
                    .getDeclaredField("mProgressNumber");
            field.setAccessible(true);
            field.set(progressDialog, text);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // 压缩包存在时连同音频一起上传，否则只上传音频
        if (zipFile.exists()) {
            uploadMode = 1;
            // The maximum is the byte total of both files cast to int; a 3 MB zip plus 2 MB of
            // audio gives 5242880. The two tasks take their arguments in different orders, with
            // audioPath and zipPath swapped.
            progressDialog.setMax((int) (new File(zipPath).length() + new File(
                    audioPath).length()));
            new ZipUploadTask(this).execute(songName, kge.id, singer, zipPath,
                    audioPath, bid);
        } else {
            uploadMode = 0;
            progressDialog.setMax((int) (new File(audioPath).length()));
            new AacUploadTask(this).execute(songName, "", kge.id, singer,
                    audioPath, zipPath, score, bid);
        }

        return true;
    }

    final void dismissProgress() {
        // Skipped once the activity is marked destroyed.
        if (activity != null && !activity.isDestroyed) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Requires network and login. When shareWeibo is true, shareText must be set first.
     */
    final void shareWork(String url) {
        if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
            ToastUtils.showShortText("没有网络，请稍后再试");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            ToastUtils.showShortText("您当前没有登录");
            return;
        }
        if (shareWeibo) {
            // The limit counts only the user's text, not the URL and tag appended after it, so 140
            // characters of text pass even though the final post is longer.
            if (shareText.length() <= 140) {
                String spnUrl = KsingUrls.asText(url);
                String weiBoText = shareText + "试听地址>>> " + spnUrl
                        + " (通过#酷我K歌#录制)";
                new EditPageGuider(activity).share(true, weiBoText, false, null, UserSession.getUser().headUrl, null);
                // This share event is logged only for new installs.
                if (AppContext.newInstall) {
                    LogUtil.sendLog(LogUtil.buildLog("5003", 0, "sinaweibo"));
                }
            } else {
                ToastUtils.showShortText("输入内容大于140字");
            }
        } else {
            ToastUtils.showShortText("请选择分享平台");
        }
    }

    final void markUploaded(String uploadKid) {

        // workDate must already be set by upload, because the record is looked up by date rather
        // than by id.
        KgeDao dao = new KgeDao(activity);
        Kge kge = dao.findById(workDate);
        //上传之后修改数据库kge表的此项信息
        kge.hasUpload = true;
        kge.kid = uploadKid;
        dao.update(kge);
    }


    /**
     * Sends the 0/1 flags as strings with the type always "aac". For example, (1, 0) sends res=1
     * and pic=0.
     */
    void reportUploadEvent(int isZip, int isPhoto) {
        Map<String, String> params = new HashMap<String, String>();

        // 歌曲
        params.put("type", "aac");

        // 图片
        params.put("pic", String.valueOf(isPhoto));

        // 压缩包
        params.put("res", String.valueOf(isZip));

        MobclickAgent.onEvent(activity, "KS_UPLOAD_MUSIC", params);
    }

    /**
     * 上传结束回调
     */
    public interface UploadListener {
        /**
         * Receives the uploaded record.
         */
        void success(Kge kge);
    }
}
