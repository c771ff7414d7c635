/*
 * Builds the Bundle arguments for QQ and Qzone shares and passes the share itself to the Tencent
 * SDK on the main thread. A caller builds a Bundle with buildMusicParams or buildQzoneParams, then
 * passes it with a ShareListenerBase to shareToQQ or shareToQzone. Those post a task that calls
 * App.tencent.
 */
package cn.zenrevik.onekeyshare;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.open.utils.ThreadManager;

import java.util.ArrayList;

public class QQShareHelper {
   QQShareHelper() {
   }

   public static QQShareHelper getInstance() {
      return QQShareHelperHolder.instance;
   }

   /**
    * Only non-empty arguments become keys, except appName, which is always put, even when null. A
    * non-empty audioUrl also sets req_type to 2. For example, title 't', an empty summary and
    * audioUrl 'a' give title, audio_url, req_type and appName.
    */
   public static Bundle buildMusicParams(String title, String summary, String audioUrl, String targetUrl, String imageUrl, String imageLocalUrl, String appName) {
      Bundle bundle = new Bundle();
      if(!TextUtils.isEmpty(title)) {
         bundle.putString("title", title);
      }

      if(!TextUtils.isEmpty(summary)) {
         bundle.putString("summary", summary);
      }

      if(!TextUtils.isEmpty(audioUrl)) {
         bundle.putString("audio_url", audioUrl);
         bundle.putInt("req_type", 2);
      }

      if(!TextUtils.isEmpty(targetUrl)) {
         bundle.putString("targetUrl", targetUrl);
      }

      if(!TextUtils.isEmpty(imageUrl)) {
         bundle.putString("imageUrl", imageUrl);
      }

      if(!TextUtils.isEmpty(imageLocalUrl)) {
         bundle.putString("imageLocalUrl", imageLocalUrl);
      }

      bundle.putString("appName", appName);
      return bundle;
   }

   /**
    * Unlike the QQ version, it sets no req_type. imageUrl is a string list of the non-empty
    * imageUrl and then imageLocalUrl, possibly empty, and imageLocalUrl is also stored under its
    * own key.
    */
   public static Bundle buildQzoneParams(String title, String summary, String audioUrl, String targetUrl, String imageUrl, String imageLocalUrl, String appName) {
      Bundle bundle = new Bundle();
      if(!TextUtils.isEmpty(title)) {
         bundle.putString("title", title);
      }

      if(!TextUtils.isEmpty(summary)) {
         bundle.putString("summary", summary);
      }

      if(!TextUtils.isEmpty(audioUrl)) {
         bundle.putString("audio_url", audioUrl);
      }

      if(!TextUtils.isEmpty(targetUrl)) {
         bundle.putString("targetUrl", targetUrl);
      }

      ArrayList<String> imageUrls = new ArrayList<String>();
      if(!TextUtils.isEmpty(imageUrl)) {
         imageUrls.add(imageUrl);
      }

      if(!TextUtils.isEmpty(imageLocalUrl)) {
         imageUrls.add(imageLocalUrl);
      }

      bundle.putStringArrayList("imageUrl", imageUrls);
      if(!TextUtils.isEmpty(imageLocalUrl)) {
         bundle.putString("imageLocalUrl", imageLocalUrl);
      }

      bundle.putString("appName", appName);
      return bundle;
   }

   /**
    * Posting to the main handler means this can be called from any thread; the share starts after
    * this method returns.
    */
   public void shareToQQ(Bundle params, Activity activity, ShareListenerBase listener) {
      ThreadManager.getMainHandler().post(new ShareToQQTask(this, activity, params, listener));
   }

   public void shareToQzone(Bundle params, Activity activity, ShareListenerBase listener) {
      ThreadManager.getMainHandler().post(new ShareToQzoneTask(this, activity, params, listener));
   }
}
