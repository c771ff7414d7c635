/*
 * Posted to the main thread by QQShareHelper.shareToQQ, it passes its activity, Bundle and
 * listener to App.tencent.shareToQQ.
 */
package cn.zenrevik.onekeyshare;

import android.app.Activity;
import android.os.Bundle;

import cn.zenrevik.sing.context.App;

class ShareToQQTask implements Runnable {
   final QQShareHelper helper;
   final Activity activity;
   final Bundle params;
   final ShareListenerBase listener;

   ShareToQQTask(QQShareHelper helper, Activity activity, Bundle params, ShareListenerBase listener) {
      this.helper = helper;
      this.activity = activity;
      this.params = params;
      this.listener = listener;
   }

   @Override
   public void run() {
      // When App.tencent is null nothing is shared and the listener gets no callback.
      if(App.tencent != null) {
         App.tencent.shareToQQ(this.activity, this.params, this.listener);
      }

   }
}
