/*
 * Keeps a one-entry record in SharedPrefs: the last image URL whose WeChat share failed, plus a
 * flag cleared on failure and set on success. It also shows the matching error toast.
 */
package cn.zenrevik.onekeyshare;

import android.text.TextUtils;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.util.ToastUtils;

public class ShareHelper {
   public static void showShareError(Throwable error, String imageUrl) {
      if(error == null) {
         ToastUtils.showShortText("出现未知异常，分享失败");
      } else {
         String exceptionName = error.getClass().getSimpleName();
         // Errors are matched by simple class name. These three WeChat client cases show an
         // install-or-update toast and leave the record untouched; any other error records
         // imageUrl with the flag false.
         if(!"WechatClientNotExistException".equals(exceptionName) && !"WechatTimelineNotSupportedException".equals(exceptionName) && !"WechatFavoriteNotSupportedException".equals(exceptionName)) {
            ToastUtils.showShortText("分享失败了，请您重新尝试一下");
            setImageShared(false);
            saveImageUrl(imageUrl);
         } else {
            ToastUtils.showShortText("微信客户端未安装或版本太旧，需要安装微信才能使用");
         }
      }

   }

   // True when this URL is the one saved after a failed share and no share has succeeded since.
   public static boolean isImageShared(String imageUrl) {
      boolean result = false;
      if(!TextUtils.isEmpty(imageUrl)) {
         // The flag defaults to true, so with nothing stored the result is false. Example: after a
         // failure with 'a.jpg', 'a.jpg' gives true and 'b.jpg' false; after a success every URL
         // gives false.
         boolean shared = SharedPrefs.getBoolean("share_imageUrl_flag", true);
         if(SharedPrefs.getString("share_imageUrl", "").equals(imageUrl) && !shared) {
            result = true;
         }
      }

      return result;
   }

   public static void setImageShared(boolean shared) {
      SharedPrefs.putBoolean2("share_imageUrl_flag", shared).commit();
   }

   public static void saveImageUrl(String imageUrl) {
      SharedPrefs.putString2("share_imageUrl", imageUrl).commit();
   }
}
