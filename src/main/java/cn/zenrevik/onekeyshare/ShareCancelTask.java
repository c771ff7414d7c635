/*
 * Runs on the UI thread after a ShareSDK cancel and only shows a cancellation toast; it reads
 * nothing from its listener.
 */
package cn.zenrevik.onekeyshare;

import cn.zenrevik.sing.util.ToastUtils;

class ShareCancelTask implements Runnable {
   final ShareActionListener listener;

   ShareCancelTask(ShareActionListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      ToastUtils.showShortText("取消分享");
   }
}
