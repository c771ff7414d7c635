/*
 * Shows a share sheet anchored to the bottom of an Activity and sends content to Sina Weibo,
 * WeChat or WeChat Moments through ShareHandler, or to QQ or Qzone through QQShareHelper. The
 * package-private fields shareText, shareTitle, siteUrl and logoPath are shared state:
 * ShareClickListener fills them, directly or through prepareShareContent, and then reads them back
 * as arguments to a share method. The Dialog is built on the first show and reused after that.
 */
package cn.zenrevik.onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;

public class ShareDialog{
    String shareTitle = "乐享歌房，传播好音乐";
    private String avatarUrl;
    String shareText;
    /**
     * This is set only when the cached logo file already exists at construction. If the
     * constructor has to write the file, this stays null for that instance.
     */
    String logoPath;
    private Activity activity;
    String siteUrl;
    private Dialog dialog;
    
    /**
     * One listener serves all five platform rows and the cancel button, and it branches on the
     * view id.
     */
    public View.OnClickListener clickListener = new ShareClickListener(this);
    
    public ShareDialog(Activity activity) {
        this.activity = activity;
        // The logo is cached as a JPEG under the CACHE directory, so logoPath holds a file path,
        // not a resource id.
        String path = StoragePaths.getDirPath("CACHE")
                + File.separator + "logo.jpg";
        File file = new File(path);
        if (file.exists()) {
            logoPath = path;
        } else {
            Bitmap bm = BitmapUtils.decodeResource(activity, R.drawable.app_logo);
            BitmapUtils.saveBitmapAsJpeg(bm, path);            
        }
    }
    
    public void show(){
        // The view is inflated and the listeners are attached only once; later calls just show the
        // same Dialog again.
        if(dialog==null){
            dialog = new Dialog(activity,R.style.Dialog_send_flower_style);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
            LinearLayout ly_sina_weibo = (LinearLayout) view.findViewById(R.id.ly_sina_weibo);
            LinearLayout ly_qq = (LinearLayout) view.findViewById(R.id.ly_qq);
            LinearLayout ly_wechat_friends = (LinearLayout) view.findViewById(R.id.ly_wechat_friends);
            LinearLayout ly_wechat_moments = (LinearLayout) view.findViewById(R.id.ly_wechat_moments);
            LinearLayout ly_qzone = (LinearLayout) view.findViewById(R.id.ly_qzone);
            ly_sina_weibo.setOnClickListener(clickListener);
            ly_qq.setOnClickListener(clickListener);
            ly_wechat_friends.setOnClickListener(clickListener);
            ly_qzone.setOnClickListener(clickListener);
            ly_wechat_moments.setOnClickListener(clickListener);
            TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel); // cancel
            btn_cancel.setOnClickListener(clickListener);
            // Alpha 0 makes the root background fully transparent. The null check covers a layout
            // with no background.
            if (view.getBackground() != null) {
                view.getBackground().setAlpha(0);
            }
            dialog.setCanceledOnTouchOutside(true);
            // getWindow can return null. BOTTOM gravity pins the sheet to the bottom edge of the
            // screen.
            if(dialog.getWindow()!=null){
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.setContentView(view);
        }
        dialog.show();
    }
    
    /**
     * This overwrites shareText and siteUrl on every call, which replaces any text the Weibo
     * branch left behind. avatarUrl changes only when UserSession has a user; otherwise it keeps
     * its earlier value.
     */
    final void prepareShareContent() {
        shareText = "我正在 #乐享歌房# 唱歌呢，陪我一起来玩耍吧！";
        siteUrl = "http://karaoke.example";
        if(UserSession.getUser()!=null){
            avatarUrl =  UserSession.getUser().headUrl;
        }
    }
    
  public void shareToWechatMoments(String text, String imgUrl, String musicUrl, String title) {
        String image = null;
        String path = null;
        // If ShareHelper.isImageShared is true for musicUrl, the image path becomes ShareHandler's
        // logo path and no music value is sent. Otherwise musicUrl and imgUrl pass through
        // unchanged.
        boolean isImg = ShareHelper.isImageShared(musicUrl);
        if (isImg) {
            // fall back to the default logo image
            path = ShareHandler.getLogoPath(activity);
        } else {
            image = musicUrl;
            path = imgUrl;
        }
        String sharePlatform = WechatMoments.NAME;
        // Moments passes a null text and puts text in the title slot. The title parameter lands in
        // dispatchShare's site slot.
        dispatchShare(null, text, null, path, image, title, null,
                sharePlatform);
    }

    public void shareToWechat(String text, String imgUrl, String musicUrl, String title) {
        String image = null;
        String path = null;
        boolean isImg = ShareHelper.isImageShared(musicUrl);
        if (isImg) {
            // fall back to the default logo image
            path = ShareHandler.getLogoPath(activity);
        } else {
            image = musicUrl;
            path = imgUrl;
        }
        String sharePlatform = Wechat.NAME;
        // Unlike Moments, WeChat sends text as text and the dialog's shareTitle as the title. The
        // title parameter again lands in the site slot.
        dispatchShare(text, shareTitle, null, path, image, title, null,
                sharePlatform);
    }

    public void shareToSinaWeibo(String text, String imgUrl, String musicUrl) {
        String sharePlatform = SinaWeibo.NAME;
        // Weibo fills only the text, image and music slots and leaves title and both site slots
        // null.
        dispatchShare(text,null, null, imgUrl, musicUrl, null, null,sharePlatform);
    }
    
    /**
     * A new ShareHandler is created for every share. The arguments are forwarded in the same
     * order, with the platform name last.
     */
    private void dispatchShare(String text, String title, String url, String imageUrl,
            String musicUrl, String site, String siteUrl, String sharePlatform) {
        new ShareHandler(activity).share(text, title, url, imageUrl,
                musicUrl, site, siteUrl, sharePlatform);
    }

    public void dismiss() {
        // Does nothing before the first show, while dialog is still null, or when the sheet is
        // already hidden.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void shareWithApi(String imgUrl, String text, String image, String musicUrl,
            String site) {
        // From the click listener, shareText arrives here as imgUrl, shareTitle as text, siteUrl
        // as image and logoPath as musicUrl. buildQzoneParams then receives them in its own order,
        // with the app name last, and the Qzone result goes to ShareSuccessCallback.
        QQShareHelper instance = QQShareHelper.getInstance();
        Bundle params = QQShareHelper.buildQzoneParams(text, imgUrl, null, image, site, musicUrl,
                activity.getString(R.string.app_name));
        instance.shareToQzone(params, activity, new ShareSuccessCallback(this));
    }

    public void shareWithApiAlt(String text, String imgUrl, String musicUrl, String title,
            String site) {
        // buildMusicParams receives imgUrl first and text second, with the app name last. The QQ
        // result is reported to ShareFailureCallback.
        QQShareHelper instance = QQShareHelper.getInstance();
        Bundle params = QQShareHelper.buildMusicParams(imgUrl, text, null, musicUrl, site, title,
                activity.getString(R.string.app_name));
        instance.shareToQQ(params, activity, new ShareFailureCallback(this));
    }
}
