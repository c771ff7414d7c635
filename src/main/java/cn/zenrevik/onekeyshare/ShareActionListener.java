/*
 * Receives ShareSDK platform callbacks and reposts each one onto the UI thread of the
 * ShareHandler's activity, as a ShareCompleteTask, ShareErrorTask or ShareCancelTask.
 */
package cn.zenrevik.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
   final ShareHandler handler;
   /**
    * URL passed to ShareHelper.showShareError on a WeChat failure so it can be recorded.
    */
   String shareUrl;

   public ShareActionListener(ShareHandler handler, String shareUrl) {
      this.handler = handler;
      this.shareUrl = shareUrl;
   }

   @Override
   public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
      // When the handler's activity is null the callback is dropped: no toast and no success
      // notification.
      if(this.handler.activity != null) {
         this.handler.activity.runOnUiThread(new ShareCompleteTask(this, platform, action, result));
      }

   }

   @Override
   public void onError(Platform platform, int action, Throwable error) {
      if(this.handler.activity != null) {
         this.handler.activity.runOnUiThread(new ShareErrorTask(this, platform, error));
      }

   }

   @Override
   public void onCancel(Platform platform, int action) {
      if(this.handler.activity != null) {
         this.handler.activity.runOnUiThread(new ShareCancelTask(this));
      }

   }
}
