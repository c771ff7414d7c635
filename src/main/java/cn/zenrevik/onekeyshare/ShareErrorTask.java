/*
 * Runs on the UI thread after a ShareSDK share error and chooses the feedback by platform.
 */
package cn.zenrevik.onekeyshare;

import cn.zenrevik.sing.util.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareErrorTask implements Runnable {
   final ShareActionListener listener;
   final Platform platform;
   final Throwable error;

   ShareErrorTask(ShareActionListener listener, Platform platform, Throwable error) {
      this.listener = listener;
      this.platform = platform;
      this.error = error;
   }

   @Override
   public void run() {
      // Only WeChat and Moments errors go to showShareError, which can record shareUrl for a
      // retry; every other platform gets a generic failure toast.
      if(!Wechat.NAME.equals(this.platform.getName()) && !WechatMoments.NAME.equals(this.platform.getName())) {
         ToastUtils.showShortText("分享失败");
      } else {
         ShareHelper.showShareError(this.error, this.listener.shareUrl);
      }

   }
}
