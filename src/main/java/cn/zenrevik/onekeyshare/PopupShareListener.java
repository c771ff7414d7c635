/*
 * QQ share callback tied to a ShareUtils4Logo popup; on success it adds nothing beyond the base
 * toast.
 */
package cn.zenrevik.onekeyshare;

class PopupShareListener extends ShareListenerBase {
   final ShareUtils4Logo dialog;

   PopupShareListener(ShareUtils4Logo dialog) {
      this.dialog = dialog;
   }

   @Override
   protected void onShareSuccess(Object response) {
   }
}
