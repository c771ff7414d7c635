/*
 * Passes a ShareHandler success to the ShareUtils listener with the platform that completed, and
 * does nothing when that listener is null; the action and result are ignored.
 */
package cn.zenrevik.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

class ShareUtilsSuccessListener implements ShareHandler.ShareSuccessListener {
   final ShareUtils shareUtils;

   ShareUtilsSuccessListener(ShareUtils shareUtils) {
      this.shareUtils = shareUtils;
   }

   @Override
   public void doSuccess(Platform platform, int action, HashMap<String, Object> result) {
      if(this.shareUtils.listener != null) {
         this.shareUtils.listener.shareSuccess(platform);
      }

   }
}
