/*
 * QQ share callback for ShakeShareUtils: after the base success toast it initializes ShareSDK with
 * the stored activity and reports the QQ platform to the listener, if one is set.
 */
package cn.zenrevik.onekeyshare;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

class ShakeQQShareListener extends ShareListenerBase {
   final ShakeShareUtils shareUtils;

   ShakeQQShareListener(ShakeShareUtils shareUtils) {
      this.shareUtils = shareUtils;
   }

   @Override
   protected void onShareSuccess(Object response) {
      if(this.shareUtils.listener != null) {
         ShareSDK.initSDK(this.shareUtils.activity);
         this.shareUtils.listener.shareSuccess(ShareSDK.getPlatform(QQ.NAME));
      }

   }
}
