/*
 * QQ share callback for ShareUtils4Text whose success hook adds nothing beyond the base toast.
 */
package cn.zenrevik.onekeyshare;

class NoOpShareListener extends ShareListenerBase {
   final ShareUtils4Text owner;

   NoOpShareListener(ShareUtils4Text owner) {
      this.owner = owner;
   }

   @Override
   protected void onShareSuccess(Object response) {
   }
}
