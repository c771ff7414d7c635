/*
 * Shows a bottom-anchored share dialog with WeChat Moments, WeChat, Sina Weibo, Qzone and QQ rows,
 * and sends shares to these targets. WeChat and Weibo shares go through a new ShareHandler per
 * call, with a ShakeShareSuccessListener bound to this instance. Qzone and QQ shares build a
 * Bundle with QQShareHelper and hand it to its shared instance. setMusicUrl must be called before
 * the WeChat, Qzone or QQ methods for the stored music URL to be included.
 */
package cn.zenrevik.onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zenrevik.sing.R;

public class ShakeShareUtils {


    private Dialog dialog;
    Activity activity;


    public ShakeShareUtils(Activity activity, ShareListener listener) {
        this.listener = listener;
        this.activity = activity;

    }


    String slogan = "乐享歌房，传播好音乐";

    /**
     * 显示分享对话框
     */
    public void show() {

        // The dialog is built only on the first call and reused afterwards, so its views and
        // listeners are wired once.
        if (dialog == null) {
            dialog = new Dialog(activity,
                    R.style.share_dialog_style);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View myview = inflater.inflate(R.layout.share_dislog_shake_online,
                    null);
            LinearLayout sharedialog_wechatmoments_ll = (LinearLayout) myview
                    .findViewById(R.id.sharedialog_wechatmoments_ll);
            LinearLayout sharedialog_wechat_ll = (LinearLayout) myview
                    .findViewById(R.id.sharedialog_wechat_ll);
            LinearLayout sharedialog_sina_ll = (LinearLayout) myview
                    .findViewById(R.id.sharedialog_sina_ll);
            LinearLayout sharedialog_qzone_ll = (LinearLayout) myview
                    .findViewById(R.id.sharedialog_qzone_ll);
            LinearLayout sharedialog_qq_ll = (LinearLayout) myview
                    .findViewById(R.id.sharedialog_qq_ll);

            // All five platform rows and the cancel text get the same clickListener, so one
            // listener receives every click from these six views.
            sharedialog_wechatmoments_ll
                    .setOnClickListener(clickListener);
            sharedialog_wechat_ll
                    .setOnClickListener(clickListener);
            sharedialog_sina_ll
                    .setOnClickListener(clickListener);
            sharedialog_qzone_ll
                    .setOnClickListener(clickListener);
            sharedialog_qq_ll
                    .setOnClickListener(clickListener);

            TextView dialog_cancle = (TextView) myview
                    .findViewById(R.id.dialog_cancle);
            dialog_cancle.setOnClickListener(clickListener);

            if (myview.getBackground() != null) {
                // A zero alpha makes the layout's own background fully transparent over the dialog
                // style.
                myview.getBackground().setAlpha(0);
            }
            dialog.setCanceledOnTouchOutside(true);

            if (null != dialog.getWindow()) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.setContentView(myview);
        }

        dialog.show();
    }

    final void reset() {

    }

    public void shareToWechatMoments(String content, String imagePath,
                                     String imageUrl, String MusicUrl, String title) {
        // When ShareHelper reports the image URL as already shared, the remote image is dropped
        // and the bundled logo file is sent instead.
        boolean isShared = ShareHelper.isImageShared(imageUrl);
        if (isShared) {
            imageUrl = null;
            imagePath = ShareHandler.getLogoPath(activity);
        }
        // The argument order maps content to ShareHandler's text, title to its title, MusicUrl to
        // its link url and the stored musicUrl to its music url.
        share(content, title, null, imagePath, imageUrl, MusicUrl, this.musicUrl, WechatMoments.NAME);
    }


    public void shareToWechat(String content, String imagePath,
                              String imageUrl, String MusicUrl, String title) {
        boolean isShared = ShareHelper.isImageShared(imageUrl);
        if (isShared) {
            imageUrl = null;
            imagePath = ShareHandler.getLogoPath(activity);
        }
        share(content, title, null, imagePath, imageUrl, MusicUrl, this.musicUrl, Wechat.NAME);
    }


    public void shareToWeibo(String content, String imagePath,
                             String imageUrl) {
        // Weibo gets only text and images: no title, link or music.
        share(content, null, null, imagePath, imageUrl, null, null, SinaWeibo.NAME);
    }

    ShareListener listener;

    private void share(String title, String comment, String titleUrl, String imagePath,
                       String imageUrl, String url, String musicUrl, String platform) {

        // A fresh ShareHandler per share means each one carries its own success listener.
        ShareHandler sc = new ShareHandler(activity);
        sc.setShareSuccessListener(new ShakeShareSuccessListener(this));
        sc.share(title, comment, titleUrl, imagePath, imageUrl, url, musicUrl, platform);
    }

    /**
     * share dialog 监听
     */
    public View.OnClickListener clickListener = new ShakeShareClickListener(this);


    public void dismiss() {
        // Acts only on a dialog that exists and is showing, so a call before show does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    private String musicUrl;

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;

    }

    String title;
    String shareSubtitle;
    String url;
    String titleUrl;
    String imagePath;
    String text;


    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String lrcUrl) {
        titleUrl = lrcUrl;
    }





    public void setImagePath(String musicCover) {
        imagePath = musicCover;
    }


    public void setText(String text) {
        this.text = text;
    }



    public void sendShareRequest(String title, String shareSubtitle,
                                 String lrcUrl, String musicUrl, String musicCover) {
        QQShareHelper qqHelper = QQShareHelper.getInstance();
        // Both the stored musicUrl and the musicUrl argument go into the Qzone parameters,
        // together with the app name string.
        Bundle params = QQShareHelper.buildQzoneParams(shareSubtitle, title, this.musicUrl, lrcUrl, musicCover, musicUrl, activity.getString(R.string.app_name));
        qqHelper.shareToQzone(params, activity, new ShakeQzoneShareListener(this));
    }

    public void sendShareRequestAlt(String title, String shareSubtitle,
                                    String lrcUrl, String musicUrl, String musicCover) {
        QQShareHelper qqHelper = QQShareHelper.getInstance();
        // Takes the same inputs as sendShareRequest, but builds them as QQ music parameters and
        // sends them to QQ instead of Qzone.
        Bundle params = QQShareHelper.buildMusicParams(shareSubtitle, title, this.musicUrl, lrcUrl, musicCover, musicUrl, activity.getString(R.string.app_name));
        qqHelper.shareToQQ(params, activity, new ShakeQQShareListener(this));
    }

    public interface ShareListener {
        public void shareSuccess(Platform platform);
    }
}
