/*
 * Sends a tap on a ShareUtils dialog's share buttons to the matching platform call. Each button
 * logs the channel and picks message fields from the isRecommendUser, isActivity and isNoContent
 * flags on shareUtils. It may overwrite fields such as shareText or shareTitle, then calls a
 * ShareUtils send method. The dialog is dismissed after every tap, even on a view that no case
 * matches.
 */
package cn.zenrevik.onekeyshare;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.R;

import cn.zenrevik.sing.util.ToastUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class PlatformShareClickListener implements View.OnClickListener {
   final ShareUtils shareUtils;

   PlatformShareClickListener(ShareUtils shareUtils) {
      this.shareUtils = shareUtils;
   }

   @Override
   public void onClick(View view) {
      // Each platform answers to one or two ids; an id with no case goes straight to dismiss.
      switch(view.getId()) {
      case R.id.ll_share_wechat:
      case R.id.wechat_friend:
         this.shareUtils.logShare("WxSession");
         // Runs before the branches below read any shareUtils field, so they see whatever it sets;
         // the Weibo case never calls it.
         this.shareUtils.buildShareText();
         // Activity links get '&source=...' appended, so they assume shareLink already holds a
         // query such as 'x?id=1', giving 'x?id=1&source=WXSceneSession'; the plain-song branch
         // appends '?source=weixin' instead.
         if(this.shareUtils.isActivity) {
            this.shareUtils.shareToWechat(this.shareUtils.shareText, this.shareUtils.shareImage, this.shareUtils.shareDesc, this.shareUtils.shareLink + "&source=WXSceneSession", this.shareUtils.shareTitle);
         } else if(this.shareUtils.isNoContent) {
            this.shareUtils.shareToWechat(this.shareUtils.shareText, this.shareUtils.shareImage, this.shareUtils.shareDesc, this.shareUtils.shareLink, this.shareUtils.shareTitle);
         } else {
            // Overwrites the shared shareText field with artistName, so the value stays on
            // shareUtils after this call.
            this.shareUtils.shareText = this.shareUtils.artistName;
            this.shareUtils.shareToWechat(this.shareUtils.shareText, this.shareUtils.shareImage, this.shareUtils.shareDesc, this.shareUtils.shareLink + "?source=weixin", this.shareUtils.shareTitle);
         }
         break;
      case R.id.ll_wechat_moments:
      case R.id.wechat_timeline:
         this.shareUtils.logShare("WXSceneTimeline");
         this.shareUtils.buildShareText();
         if(this.shareUtils.isActivity) {
            this.shareUtils.shareToMoments(this.shareUtils.shareText, this.shareUtils.shareImage, this.shareUtils.shareDesc, this.shareUtils.shareLink + "&source=WXSceneTimeline", this.shareUtils.shareTitle);
         } else if(this.shareUtils.isNoContent) {
            this.shareUtils.shareToMoments(this.shareUtils.shareText, this.shareUtils.shareImage, this.shareUtils.shareDesc, this.shareUtils.shareLink, this.shareUtils.shareTitle);
         } else {
            this.shareUtils.shareText = this.shareUtils.artistName;
            // Unlike the session case, the plain-song Moments link gets no source tag.
            this.shareUtils.shareToMoments(this.shareUtils.shareText, this.shareUtils.shareImage, this.shareUtils.shareDesc, this.shareUtils.shareLink, this.shareUtils.shareTitle);
         }
         break;
      case R.id.ll_share_qq:
         this.shareUtils.logShare("qq");
         this.shareUtils.buildShareText();
         if(this.shareUtils.isActivity) {
            this.shareUtils.sendMusicToQq(this.shareUtils.shareText, this.shareUtils.shareTitle, this.shareUtils.shareLink + "&source=qq", this.shareUtils.shareImage, this.shareUtils.shareDesc);
         } else if(this.shareUtils.isNoContent) {
            // With no content, QQ gets a fixed title, pageUrl in the text slot and the fixed site
            // URL in place of shareLink; the title change stays on shareUtils.
            this.shareUtils.shareTitle = "来自欢唱坊的分享";
            this.shareUtils.sendMusicToQq(this.shareUtils.pageUrl, this.shareUtils.shareTitle, "http://sing.example", this.shareUtils.shareImage, this.shareUtils.shareDesc);
         } else {
            this.shareUtils.sendMusicToQq(this.shareUtils.shareText, this.shareUtils.shareTitle, this.shareUtils.shareLink, this.shareUtils.shareImage, this.shareUtils.shareDesc);
         }
         break;
      case R.id.ll_share_qzone:
      case R.id.tencent_qzone:
         this.shareUtils.logShare("qqzone");
         this.shareUtils.buildShareText();
         if(this.shareUtils.isActivity) {
            this.shareUtils.sendMusicToQzone(this.shareUtils.shareText, this.shareUtils.shareTitle, this.shareUtils.shareLink + "&source=qqzone", this.shareUtils.shareImage, this.shareUtils.shareDesc);
         } else if(this.shareUtils.isNoContent) {
            this.shareUtils.shareTitle = "来自欢唱坊的分享";
            // Same no-content substitution as in the QQ case.
            this.shareUtils.sendMusicToQzone(this.shareUtils.pageUrl, this.shareUtils.shareTitle, "http://sing.example", this.shareUtils.shareImage, this.shareUtils.shareDesc);
         } else {
            this.shareUtils.sendMusicToQzone(this.shareUtils.shareText, this.shareUtils.shareTitle, this.shareUtils.shareLink, this.shareUtils.shareImage, this.shareUtils.shareDesc);
         }
         break;
      case R.id.ll_weibo:
      case R.id.sina_weibo:
         this.shareUtils.logShare("sinaweibo");
         // Weibo builds its whole text here without buildShareText; isRecommendUser is tested
         // first, so it takes precedence over isActivity and isNoContent.
         if(this.shareUtils.isRecommendUser) {
            if(TextUtils.isEmpty(this.shareUtils.songName)) {
               // Keeps the literal text 'null' out of the concatenated message when songName is
               // null.
               this.shareUtils.songName = "";
            }

            if(this.shareUtils.isSinging) {
               // Here shareLink is appended to the user page path, so it serves as the user path
               // segment rather than a full URL.
               this.shareUtils.shareText = "这是我在欢唱坊的昵称：" + this.shareUtils.songName + "，求鲜花，求关注！我的个人主页>>>http://sing.example/user/" + this.shareUtils.shareLink + "  (@欢唱坊) 应用下载地址>>> http://sing.example/";
            } else {
               this.shareUtils.shareText = "强烈推荐欢唱坊里的@(" + this.shareUtils.songName + ")，快来关注他吧！(@欢唱坊) 应用下载地址>>> http://sing.example/";
            }
         } else if(this.shareUtils.isActivity) {
            this.shareUtils.shareText = "我参加了 #欢唱坊# 举办的活动:\"" + this.shareUtils.shareTitle + "\"，链接地址： " + this.shareUtils.shareLink + "&source=sinaweibo 。下载欢唱坊，一起参加活动吧！";
         } else if(this.shareUtils.isNoContent) {
            this.shareUtils.shareText = this.shareUtils.pageUrl + " 应用下载：http://sing.example";
         } else {
            String link = this.shareUtils.shareLink;
            if(this.shareUtils.isSinging) {
               this.shareUtils.shareText = "来听听我唱的歌《" + this.shareUtils.songName + "》，请大家支持我哟！！试听地址>>> " + link + " (通过#欢唱坊#录制)";
            } else {
               this.shareUtils.shareText = "我分享了 @" + this.shareUtils.artistName + " 唱的歌《" + this.shareUtils.songName + "》，真的太棒了！！快来听听>>> " + link + " (通过#欢唱坊#录制)";
            }
         }

         // Sends only when the Sina Weibo client is present; otherwise a toast says no client is
         // installed and the built text stays on shareUtils unsent.
         if(ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            this.shareUtils.shareToWeibo(this.shareUtils.shareText, this.shareUtils.shareImage, this.shareUtils.shareDesc);
         } else {
            ToastUtils.showShortText("未安装客户端");
         }
      }

      // Reached whatever the id or the branch taken above.
      this.shareUtils.dismiss();
   }
}
