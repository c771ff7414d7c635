/*
 * Configures and shows one share-SDK OnekeyShare for a named platform, setting only the fields
 * that are non-empty. For WeChat and WeChat Moments, it replaces an image it judges unusable with
 * logo.png. getLogoPath copies that logo once from the app's assets into the cache directory and
 * reuses it afterwards. Results go to a ShareActionListener built with this handler and the image
 * URL.
 */
package cn.zenrevik.onekeyshare;

import android.app.Activity;
import android.text.TextUtils;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ShareHandler {


    ShareSuccessListener listener;

    public void setShareSuccessListener(ShareSuccessListener listener) {
        this.listener = listener;
    }

    Activity activity;

    public ShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void share(String text, String comment, String titleUrl, String imagePath,
                      String imageUrl, String url, String musicUrl, String platform) {

        OnekeyShare oks = new OnekeyShare();
        // Computed up front for both image branches; it is null if copying the asset failed.
        String logoPath = getLogoPath(activity);
        if (!TextUtils.isEmpty(comment)) {
            oks.setTitle(comment);
        }
        if (!TextUtils.isEmpty(titleUrl)) {
            oks.setTitleUrl(titleUrl);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            //本地图片不存在或大于10M,则使用默认图标
            if (isWechatPlatform(platform)) {
                // Groups as (jpg/png and under 10 MiB) or no logo. A 12 MiB photo.jpg or any
                // photo.gif is swapped for the logo, but the original is kept when no logo is
                // available.
                if (isImageFile(imagePath) && isImageSizeOk(imagePath) || logoPath == null) {
                    oks.setImagePath(imagePath);
                } else {
                    oks.setImagePath(logoPath);
                }
            } else {
                oks.setImagePath(imagePath);
            }
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            if (isWechatPlatform(platform)) {
                // Remote images get only the suffix check; a failing URL is replaced by the local
                // logo path, not by a logo URL.
                if (isImageFile(imageUrl) || logoPath == null) {
                    oks.setImageUrl(imageUrl);
                } else {
                    oks.setImagePath(logoPath);
                }
            } else {
                oks.setImageUrl(imageUrl);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            oks.setUrl(url);
        }
        if (!TextUtils.isEmpty(musicUrl)) {
            oks.setMusicUrl(musicUrl);
        }

        if (!TextUtils.isEmpty(text)) {
            oks.setText(text);
        }
        oks.setSilent(false);
        oks.disableSSOWhenAuthorize();
        // The callback receives imageUrl as it was passed in, even when the logo was used instead.
        oks.setCallback(new ShareActionListener(this, imageUrl));
        oks.setPlatform(platform);
        oks.show(activity);

    }

    /**
     * 是否是微信平台
     */
    private boolean isWechatPlatform(String platform) {
        return WechatMoments.NAME.equals(platform) || Wechat.NAME.equals(platform);
    }

    /**
     * 图片大小不能大于10M
     */
    private boolean isImageSizeOk(String imagePath) {

        File imageFile = new File(imagePath);

        // A missing file, or any error while opening or reading it, counts as not acceptable.
        if (imageFile.exists()) {
            InputStream is = null;
            try {
                is = new FileInputStream(imageFile);
                // available() of a freshly opened file stream serves as the size. The limit is 10
                // * 1024 * 1024 = 10485760 bytes, and the size must be strictly below it.
                int size = is.available();
                if (size < 10 * 1024 * 1024L) {
                    return true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return false;
    }


    private boolean isImageFile(String imagePath) {


        // A case-sensitive suffix test without a dot: "a.JPG" and "a.jpeg" fail, while "xjpg"
        // passes.
        return imagePath.endsWith("jpg") || imagePath.endsWith("png");
    }

    public static String getLogoPath(Activity activity) {

        // StoragePaths.getDir("CACHE") decides the folder; an existing logo.png there is returned
        // without being copied again.
        File imageFile = new File(StoragePaths.getDir("CACHE") + File.separator + "logo.png");

        if (!imageFile.exists()) {
            InputStream is = null;
            FileOutputStream fs = null;
            try {
                is = activity.getResources().getAssets().open("logo.png");
                fs = new FileOutputStream(imageFile);
                byte[] bytes = new byte[1024];
                int length;
                // Copies the asset in 1024-byte chunks. The finally block closes both streams
                // before the path is returned, and an IOException makes the method return null.
                while ((length = is.read(bytes)) > 0) {
                    fs.write(bytes, 0, length);
                }
                return imageFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fs != null) {
                        fs.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return imageFile.getAbsolutePath();
        }
        return null;
    }

    public interface ShareSuccessListener {

        public void doSuccess(Platform platform, int i, HashMap<String, Object> hashMap);
    }
}
