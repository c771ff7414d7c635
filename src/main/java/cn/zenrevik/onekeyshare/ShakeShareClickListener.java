/*
 * Handles taps on the shake-screen share dialog. Each button builds a message from the text,
 * imagePath and url fields of ShakeShareUtils, stores it in shareSubtitle and sends it through the
 * matching ShakeShareUtils method. The dialog is then dismissed.
 */
package cn.zenrevik.onekeyshare;

import android.view.View;

import cn.zenrevik.sing.R;

class ShakeShareClickListener implements View.OnClickListener {
   final ShakeShareUtils shareUtils;

   ShakeShareClickListener(ShakeShareUtils shareUtils) {
      this.shareUtils = shareUtils;
   }

   @Override
   public void onClick(View view) {
      // Done before the switch, so slogan equals imagePath for every button; the same imagePath
      // also fills the 《》 slot of the message.
      this.shareUtils.slogan = this.shareUtils.imagePath;
      switch(view.getId()) {
      case R.id.sharedialog_wechat_ll:
         // reset runs before the message is built for the WeChat, Moments, QQ and Qzone buttons,
         // but not for Weibo.
         this.shareUtils.reset();
         this.shareUtils.shareSubtitle = "我正在 欢唱坊 玩摇一摇，摇到了 @" + this.shareUtils.text + " 的歌《" + this.shareUtils.imagePath + "》，一起来玩吧！" + this.shareUtils.url + " (通过#欢唱坊#录制)";
         this.shareUtils.shareToWechat(this.shareUtils.shareSubtitle, this.shareUtils.title, this.shareUtils.titleUrl, this.shareUtils.url, this.shareUtils.slogan);
         break;
      case R.id.sharedialog_wechatmoments_ll:
         this.shareUtils.reset();
         this.shareUtils.shareSubtitle = "我正在 欢唱坊 玩摇一摇，摇到了 @" + this.shareUtils.text + " 的歌《" + this.shareUtils.imagePath + "》，一起来玩吧！" + this.shareUtils.url + " (通过#欢唱坊#录制)";
         this.shareUtils.shareToWechatMoments(this.shareUtils.shareSubtitle, this.shareUtils.title, this.shareUtils.titleUrl, this.shareUtils.url, this.shareUtils.slogan);
         break;
      case R.id.sharedialog_qq_ll:
         this.shareUtils.reset();
         this.shareUtils.shareSubtitle = "我正在 欢唱坊 玩摇一摇，摇到了 @" + this.shareUtils.text + " 的歌《" + this.shareUtils.imagePath + "》，一起来玩吧！" + this.shareUtils.url + " (通过#欢唱坊#录制)";
         // QQ and Qzone take slogan second and url third, an argument order that differs from the
         // WeChat calls.
         this.shareUtils.sendShareRequestAlt(this.shareUtils.shareSubtitle, this.shareUtils.slogan, this.shareUtils.url, this.shareUtils.title, this.shareUtils.titleUrl);
         break;
      case R.id.sharedialog_qzone_ll:
         this.shareUtils.reset();
         this.shareUtils.shareSubtitle = "我正在 欢唱坊 玩摇一摇，摇到了 @" + this.shareUtils.text + " 的歌《" + this.shareUtils.imagePath + "》，一起来玩吧！" + this.shareUtils.url + " (通过#欢唱坊#录制)";
         this.shareUtils.sendShareRequest(this.shareUtils.shareSubtitle, this.shareUtils.slogan, this.shareUtils.url, this.shareUtils.title, this.shareUtils.titleUrl);
         break;
      case R.id.sharedialog_sina_ll:
         // The Weibo text has a hashtag and ends with the url, without the recorded-with suffix.
         this.shareUtils.shareSubtitle = "我正在#欢唱坊#玩摇一摇，摇到了 @" + this.shareUtils.text + " 的歌《" + this.shareUtils.imagePath + "》，一起来玩吧！" + this.shareUtils.url;
         this.shareUtils.shareToWeibo(this.shareUtils.shareSubtitle, this.shareUtils.title, this.shareUtils.titleUrl);
      }

      // Runs for every tap, including ids that no case matches.
      this.shareUtils.dismiss();
   }
}
