/*
 * Handles taps on the ShareUtils4Logo share dialog. It loads user info before each WeChat,
 * Moments, QQ and Qzone share and dismisses the dialog after every tap.
 */
package cn.zenrevik.onekeyshare;

import android.view.View;

import cn.zenrevik.sing.R;

class ShareDialogClickListener implements View.OnClickListener {
   final ShareUtils4Logo dialog;

   ShareDialogClickListener(ShareUtils4Logo dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.ll_share_wechat:
         this.dialog.loadUserInfo();
         // The third argument is null for both the WeChat and Moments calls.
         this.dialog.shareToWechat(this.dialog.shareSubtitle, this.dialog.imagePath, (String)null, this.dialog.shareTitle);
         break;
      case R.id.ll_wechat_moments:
         this.dialog.loadUserInfo();
         this.dialog.shareToMoments(this.dialog.shareSubtitle, this.dialog.imagePath, (String)null, this.dialog.shareTitle);
         break;
      case R.id.ll_share_qq:
         this.dialog.loadUserInfo();
         this.dialog.sendMusicToQq(this.dialog.shareSubtitle, this.dialog.shareText, this.dialog.shareTitle, this.dialog.imagePath, (String)null);
         break;
      case R.id.ll_share_qzone:
         this.dialog.loadUserInfo();
         // Qzone gets the fixed site URL in the slot where the QQ call passes shareTitle.
         this.dialog.sendMusicToQzone(this.dialog.shareSubtitle, this.dialog.shareText, "http://sing.example", this.dialog.imagePath, (String)null);
         break;
      case R.id.ll_weibo:
         // Weibo overwrites shareSubtitle with a fixed invitation text and skips loadUserInfo.
         this.dialog.shareSubtitle = "我正在和小伙伴们在欢唱坊包房KTV里唱歌，嗨翻天了，就差你了，快来吧~~下载地址 http://sing.example";
         this.dialog.shareToWeibo(this.dialog.shareSubtitle, this.dialog.imagePath, (String)null);
      }

      // Reached for every tap, including ids that no case matches.
      this.dialog.dismiss();
   }
}
