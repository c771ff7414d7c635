/*
 * Runs on the UI thread after a ShareSDK share completes. It shows a success toast, clears the
 * failed-share record in ShareHelper and passes the result on to the handler's success listener.
 */
package cn.zenrevik.onekeyshare;

import cn.zenrevik.sing.util.ToastUtils;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

class ShareCompleteTask implements Runnable {
   final ShareActionListener listener;
   final Platform platform;
   final int status;
   final HashMap result;

   ShareCompleteTask(ShareActionListener listener, Platform platform, int status, HashMap result) {
      this.listener = listener;
      this.platform = platform;
      this.status = status;
      this.result = result;
   }

   @Override
   public void run() {
      // A Sina Weibo completion shows no toast here.
      if(!this.platform.getName().equals("SinaWeibo")) {
         ToastUtils.showShortText("分享成功");
      }

      // An empty URL together with a true flag makes ShareHelper.isImageShared return false for
      // every URL.
      ShareHelper.saveImageUrl("");
      ShareHelper.setImageShared(true);
      if(this.listener.handler.listener != null) {
         this.listener.handler.listener.doSuccess(this.platform, this.status, this.result);
      }

   }
}
