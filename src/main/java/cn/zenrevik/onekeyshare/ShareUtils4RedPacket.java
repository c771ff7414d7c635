/*
 * Shows the bottom share sheet for a red-packet image and sends the share to QQ, Qzone, WeChat,
 * Moments or Weibo, reporting successes to the caller's ShareListener. The constructor makes sure
 * red.jpg exists in the cache directory. setShareSubtitle and setShareText fill the strings that
 * RedPacketClickListener reads when a row is tapped. Three success paths end in
 * listener.shareSuccess with a platform whenever listener is non-null: RedPacketShareListener for
 * ShareHandler, and RedPacketQqCallback and RedPacketQzoneCallback for QQShareHelper.
 */
package cn.zenrevik.onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;

public class ShareUtils4RedPacket {

    /**
     * Receives the platform a red-packet share succeeded on. The listener may be null, in which
     * case every callback here skips it.
     */
    public interface ShareListener {
        void shareSuccess(Platform platform);
    }

    Activity activity;

    ShareListener listener;
    /**
     * Path of the cached red.jpg, set by the constructor when the file already exists.
     * RedPacketClickListener passes it to every platform.
     */
    String imagePath;
    private Dialog dialog;
    /**
     * Fixed text. RedPacketClickListener passes it as desc to the QQ and Qzone methods, and
     * shareToWechat sends it in sendShare's titleUrl slot.
     */
    String defaultTitle = "酷我K歌，新年红包";
    String shareSubtitle;
    /**
     * Starts empty rather than null, so sharing without calling setShareText sends an empty
     * string.
     */
    String shareText = "";


    public ShareUtils4RedPacket(Activity ctx, ShareListener listener) {
        this.listener = listener;
        this.activity = ctx;
        // Looks for red.jpg in the CACHE storage directory. If it exists, its path goes into
        // imagePath; otherwise the share_red_packet drawable is decoded and saved there as a JPEG.
        String path = StoragePaths.getDir("CACHE") + File.separator + "red.jpg";
        File file = new File(path);
        if (file.exists()) {
            imagePath = path;
        } else {
            BitmapUtils.saveBitmapAsJpeg(BitmapUtils.decodeResource(activity, R.drawable.share_red_packet), path);
        }
    }

    public void show() {
        // The first call inflates and wires the dialog; later calls only show the same instance
        // again.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.Dialog_send_flower_style);
            final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
            LinearLayout linearLayoutQQ = (LinearLayout) view.findViewById(R.id.ll_share_qq);
            LinearLayout linearLayoutQzone = (LinearLayout) view.findViewById(R.id.ll_share_qzone);
            LinearLayout linearLayoutWechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
            LinearLayout linearLayoutWechatMoment = (LinearLayout) view
                    .findViewById(R.id.ll_wechat_moments);
            LinearLayout linearLayoutWeibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
            TextView textViewCancel = (TextView) view.findViewById(R.id.tv_cancel);

            linearLayoutQQ.setOnClickListener(clickListener);
            linearLayoutQzone.setOnClickListener(clickListener);
            linearLayoutWechat.setOnClickListener(clickListener);
            linearLayoutWeibo.setOnClickListener(clickListener);
            linearLayoutWechatMoment.setOnClickListener(clickListener);
            textViewCancel.setOnClickListener(clickListener);
            // Zero alpha makes the root background transparent, and the window is cancelable from
            // outside and pinned to the bottom.
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                drawable.setAlpha(0);
            }
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            if (win != null) {
                win.setGravity(Gravity.BOTTOM);
            }
            dialog.setContentView(view);
        }
        dialog.show();
    }

    /**
     * Initialised before the constructor body runs, so the listener already points at this
     * instance when show() attaches it.
     */
    public View.OnClickListener clickListener = new RedPacketClickListener(this);

    /**
     * Read by RedPacketClickListener, which passes it as logo to QQ and Qzone and as the link to
     * WeChat and Moments.
     */
    public void setShareSubtitle(String title) {
        this.shareSubtitle = title;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * title goes into sendShare's titleUrl slot with a null title. RedPacketClickListener passes a
     * null logo, so the image choice depends on what isImageShared returns for null.
     */
    public void shareToMoments(String title, String desc, String logo, String logUrl) {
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
        sendShare(null, title, null, shareImgPath, shareImgUrl, shareLink, null,
                WechatMoments.NAME);
    }

    /**
     * title fills the title slot, defaultTitle fills titleUrl and logUrl becomes the link. The
     * image choice is the same as in shareToMoments.
     */
    public void shareToWechat(String title, String desc, String logo, String logUrl) {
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
        sendShare(shareTitle, defaultTitle, null, shareImgPath, shareImgUrl, shareLink, null,
                Wechat.NAME);
    }

    /**
     * Weibo gets title, desc as the local image path and logo as the image URL, with no link.
     */
    public void shareToWeibo(String title, String desc, String logo) {
        String shareTitle = title;
        String shareDesc = logo;
        String shareLink = null;
        String shareImgPath = desc;
        sendShare(shareTitle, null, null, shareImgPath, shareDesc, shareLink, null, SinaWeibo.NAME);
    }

    /**
     * Builds a new ShareHandler for each share and attaches a RedPacketShareListener first, so
     * ShareHandler successes reach listener.
     */
    private void sendShare(String title, String titleUrl, String desc, String img_path,
                           String img_url, String shareLink, String sourceTitle, String target) {
        ShareHandler sh = new ShareHandler(activity);
        sh.setShareSuccessListener(new RedPacketShareListener(this));
        sh.share(title, titleUrl, desc, img_path, img_url, shareLink, sourceTitle, target);
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * desc is passed before title and the source title is null; RedPacketQzoneCallback reports a
     * success to listener.
     */
    public void sendMusicToQzone(String title, String desc, String logo, String logUrl, String text) {
        QQShareHelper.getInstance().shareToQzone(QQShareHelper.buildQzoneParams(desc, title, null, logo,
                text, logUrl, activity.getString(R.string.app_name)), activity, new RedPacketQzoneCallback(this));
    }

    /**
     * Same argument order, built with buildMusicParams; RedPacketQqCallback reports a success with
     * the QQ platform.
     */
    public void sendMusicToQq(String title, String desc, String logo, String logUrl, String text) {
        QQShareHelper.getInstance().shareToQQ(QQShareHelper.buildMusicParams(desc, title, null, logo, text,
                logUrl, activity.getString(R.string.app_name)), activity, new RedPacketQqCallback(this));
    }


}
