/*
 * Configures and shows a bottom share sheet for songs, activities and user recommendations, then
 * sends the share to QQ, Qzone, WeChat, Moments or Weibo. Callers set flags and strings through
 * the setters and then call show(); taps on the sheet go to a PlatformShareClickListener. WeChat,
 * Moments and Weibo go through a new ShareHandler for each share, with a ShareUtilsSuccessListener
 * attached. QQ and Qzone go through the QQShareHelper singleton, each with its own listener.
 * buildShareText derives shareText and shareTitle from the flags, and logShare writes a log entry
 * for a given name.
 */
package cn.zenrevik.onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zenrevik.sing.R;

public class ShareUtils {

    /**
     * Implemented by the caller and held in listener; it is handed a ShareSDK Platform object.
     */
    public interface ShareListener {
        void shareSuccess(Platform platform);
    }

    /**
     * Only decides whether show() hides the share_content view, and it is read just once, when the
     * dialog is first built.
     */
    public void setWithoutText(boolean withoutText) {
        this.withoutText = withoutText;
    }

    /**
     * Mode flags. buildShareText checks isRecommendUser, then isActivity, then isNoContent, while
     * logShare checks isNoContent, then isRecommendUser, then isActivity. So when several are set,
     * the two methods can take different branches.
     */
    boolean isNoContent;
    boolean isActivity;
    boolean isRecommendUser;
    private boolean withoutText;
    String shareText;
    String songName;
    boolean isSinging;
    String pageUrl;

    /**
     * Default title. buildShareText quotes it in the activity text and overwrites it in the
     * no-content and song branches.
     */
    String shareTitle = "酷我K歌，传播好音乐";
    String shareDesc;
    String shareLink;
    String shareImage;
    private String sourceTitle;
    String artistName;
    Activity activity;

    ShareListener listener;
    /**
     * Built lazily by the first show() and reused by every later call.
     */
    private Dialog shareDialog;

    public void setIsActivity(boolean isActivity) {
        this.isActivity = isActivity;
    }

    public void setIsNoContent(boolean isNoContent) {
        this.isNoContent = isNoContent;
    }

    public void setIsRecommendUser(boolean isRecommendUser) {
        this.isRecommendUser = isRecommendUser;
    }

    public ShareUtils(Activity ctx, ShareListener listener) {
        this.listener = listener;
        this.activity = ctx;
        // ShareSDK is initialised with the activity before any share can be made from this
        // instance.
        ShareSDK.initSDK(activity);
    }

    public void show() {
        // The view is inflated and wired only on the first call. Flags changed after the first
        // show() therefore do not change whether share_content is visible.
        if (shareDialog == null) {
            shareDialog = new Dialog(activity, R.style.Dialog_send_flower_style);
            final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
            LinearLayout linearLayoutQQ = (LinearLayout) view.findViewById(R.id.ll_share_qq);
            LinearLayout linearLayoutQzone = (LinearLayout) view.findViewById(R.id.ll_share_qzone);
            LinearLayout linearLayoutWechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
            LinearLayout linearLayoutWechatMoment = (LinearLayout) view
                    .findViewById(R.id.ll_wechat_moments);
            LinearLayout linearLayoutWeibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
            TextView textViewCancel = (TextView) view.findViewById(R.id.tv_cancel);

            // The cancel text uses the same listener as the platform rows.
            linearLayoutQQ.setOnClickListener(clickListener);
            linearLayoutQzone.setOnClickListener(clickListener);
            linearLayoutWechat.setOnClickListener(clickListener);
            linearLayoutWeibo.setOnClickListener(clickListener);
            linearLayoutWechatMoment.setOnClickListener(clickListener);
            textViewCancel.setOnClickListener(clickListener);
            TextView textView = (TextView) view.findViewById(R.id.share_content);
            // share_content is hidden when any of the four flags is true; for example, isActivity
            // true alone hides it.
            if (isNoContent || isActivity || isRecommendUser || withoutText) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            // Zero alpha makes the inflated root's background transparent, so only its children
            // draw.
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                drawable.setAlpha(0);
            }
            // Tapping outside closes the sheet, and bottom gravity pins the window to the lower
            // edge of the screen.
            shareDialog.setCanceledOnTouchOutside(true);
            Window win = shareDialog.getWindow();
            if (win != null) {
                win.setGravity(Gravity.BOTTOM);
            }
            shareDialog.setContentView(view);
        }
        shareDialog.show();
    }

    /**
     * Instance initialisers run before the constructor body, so this listener is bound to this
     * instance before show() can attach it.
     */
    public View.OnClickListener clickListener = new PlatformShareClickListener(this);

    /**
     * Sets shareText, and in some branches shareTitle, from the flags together with songName,
     * artistName and isSinging. Call it after the setters, because it overwrites shareTitle in the
     * no-content and song branches.
     */
    final void buildShareText() {
        if (isRecommendUser) {
            // A null or empty songName becomes "", so the recommendation text never contains
            // "null" for it.
            if (TextUtils.isEmpty(songName)) {
                songName = "";
            }
            if (isSinging) {
                shareText = "这是我在酷我K歌的昵称：" + songName + "";
            } else {
                shareText = "强烈推荐酷我K歌里的@(" + songName + ")，快来关注他吧！(@酷我K歌)";
            }
        } else if (isActivity) {
            // The activity text quotes the current shareTitle, so setShareTitle has to come before
            // this call.
            shareText = "我参加了 #酷我K歌# 举办的活动:\"" + this.shareTitle + "\"，点击查看。下载酷我K歌，一起参加活动吧！";
        } else if (isNoContent) {
            shareText = "";
            shareTitle = "";
        } else {
            if (isSinging) {
                shareText = "来听听我唱的歌《" + this.songName + "》，请大家支持我哟！！ (通过#酷我K歌#录制)";
                shareTitle = songName;
            } else {
                // Here a null artistName or songName is concatenated as the text "null".
                shareText = "" + artistName + "" + songName + "》，真的太棒了！！快来听听>>>(通过#酷我K歌#录制)";
                shareTitle = songName;
            }
        }
    }

    /* 记录分享 */
    final void logShare(String name) {
        // Every branch except isActivity writes the same formatted entry for name, and only when
        // AppContext.newInstall is true. Both isLocal branches write that same entry.
        if (isNoContent) {
            if (AppContext.newInstall) {
                LogUtil.writeLog(LogUtil.formatLog("", 0, name));
            }
        } else if (isRecommendUser) {
            if (AppContext.newInstall) {
                LogUtil.writeLog(LogUtil.formatLog("", 0, name));
            }
        } else if (isActivity) {

        } else {
            if (isLocal) {
                if (AppContext.newInstall) {
                    LogUtil.writeLog(LogUtil.formatLog("", 0, name));
                }
            } else {
                if (AppContext.newInstall) {
                    LogUtil.writeLog(LogUtil.formatLog("", 0, name));
                }
            }
        }

    }

    /**
     * If isImageShared(logo) holds, the app logo path from ShareHandler is sent with no image URL.
     * Otherwise logo becomes the image URL and desc the local image path. text goes into
     * sendShare's titleUrl slot, and sourceTitle comes from setSourceTitle.
     */
    public void shareToMoments(String title, String desc, String logo, String logUrl, String text) {
        String shareTitle = title;
        String shareLink = logUrl;
        String shareImgPath;
        String shareImgUrl;
        if (ShareHelper.isImageShared(logo)) {
            shareImgPath = ShareHandler.getLogoPath(activity);
            shareImgUrl = null;
        } else {
            shareImgUrl = logo;
            shareImgPath = desc;
        }
        sendShare(shareTitle, text, null, shareImgPath, shareImgUrl, shareLink, sourceTitle,
                WechatMoments.NAME);
    }

    /**
     * Uses the same image choice and argument order as shareToMoments; only the target platform
     * differs.
     */
    public void shareToWechat(String title, String desc, String logo, String logUrl, String text) {
        String shareTitle = title;
        String shareLink = logUrl;
        String shareImgPath;
        String shareImgUrl;
        if (ShareHelper.isImageShared(logo)) {
            shareImgPath = ShareHandler.getLogoPath(activity);
            shareImgUrl = null;
        } else {
            shareImgUrl = logo;
            shareImgPath = desc;
        }
        sendShare(shareTitle, text, null, shareImgPath, shareImgUrl, shareLink, sourceTitle, Wechat.NAME);
    }

    /**
     * Weibo gets title, desc as the local image path and logo as the image URL. No link, text or
     * source title is sent.
     */
    public void shareToWeibo(String title, String desc, String logo) {
        String shareTitle = title;
        String shareDesc = logo;
        String shareLink = null;
        String shareImgPath = desc;
        sendShare(shareTitle, null, null, shareImgPath, shareDesc, shareLink, null, SinaWeibo.NAME);
    }

    /**
     * A fresh ShareHandler is built for each share, and ShareUtilsSuccessListener is attached
     * before share() is called.
     */
    private void sendShare(String title, String titleUrl, String desc, String img_path,
                           String img_url, String shareLink, String sourceTitle, String target) {
        ShareHandler sh = new ShareHandler(activity);
        sh.setShareSuccessListener(new ShareUtilsSuccessListener(this));
        sh.share(title, titleUrl, desc, img_path, img_url, shareLink, sourceTitle, target);
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Sets sourceTitle, not shareTitle. That value is passed to WeChat, Moments and both QQ
     * parameter builders.
     */
    public void setSourceTitle(String shareTitle) {
        this.sourceTitle = shareTitle;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setIsSinging(boolean isSinging) {
        this.isSinging = isSinging;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setPageUrl(String mShareLink) {
        this.pageUrl = mShareLink;
    }

    /**
     * Read only by logShare, where it selects between the two non-activity log branches.
     */
    private boolean isLocal;

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * Builds the Qzone parameters in this order: desc, title, sourceTitle, logo, text, logUrl,
     * then the app name. They are sent through the QQShareHelper singleton, and a
     * ShareUtilsQzoneListener receives the result.
     */
    public void sendMusicToQzone(String title, String desc, String logo, String logUrl, String text) {
        QQShareHelper.getInstance().shareToQzone(QQShareHelper.buildQzoneParams(desc, title, sourceTitle, logo,
                text, logUrl, activity.getString(R.string.app_name)), activity, new ShareUtilsQzoneListener(this));
    }

    /**
     * Same argument order as sendMusicToQzone, but built with buildMusicParams and sent with
     * shareToQQ; a ShareUtilsQQListener receives the result.
     */
    public void sendMusicToQq(String title, String desc, String logo, String logUrl, String text) {
        QQShareHelper.getInstance().shareToQQ(QQShareHelper.buildMusicParams(desc, title, sourceTitle,
                logo, text, logUrl, activity.getString(R.string.app_name)), activity, new ShareUtilsQQListener(this));
    }

}
