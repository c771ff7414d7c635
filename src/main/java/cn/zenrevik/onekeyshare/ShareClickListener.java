/*
 * Turns a tap on one of the share dialog's rows into a call to the matching ShareDialog share
 * method. The QQ, Qzone and both WeChat branches first call prepareShareContent, which fills
 * shareText and siteUrl. The Weibo branch instead writes its own shareText, with the download
 * address inside the text.
 */
package cn.zenrevik.onekeyshare;

import android.view.View;

import cn.zenrevik.sing.R;

class ShareClickListener implements View.OnClickListener
{
    final ShareDialog owner;
    
    ShareClickListener(ShareDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_sina_weibo:
                owner.shareText = "我正在 #乐享歌房# 唱歌呢，陪我一起来玩耍吧！下载地址：http://karaoke.example";
                owner.shareToSinaWeibo(owner.shareText,owner.logoPath, null);
                break;
            case R.id.ly_qq:
                owner.prepareShareContent();
                // shareWithApiAlt reads its arguments by position, so shareTitle arrives as
                // imgUrl, siteUrl as musicUrl and logoPath as title.
                owner.shareWithApiAlt(owner.shareText,owner.shareTitle, owner.siteUrl, owner.logoPath, null);
                break;
            case R.id.ly_wechat_friends:
                owner.prepareShareContent();
                // The last argument of shareToWechat is named title, so siteUrl travels in that
                // slot.
                owner.shareToWechat(owner.shareText, owner.logoPath, null, owner.siteUrl);
                break;
            case R.id.ly_wechat_moments:
                owner.prepareShareContent();
                owner.shareToWechatMoments(owner.shareText, owner.logoPath, null, owner.siteUrl);
                break;
            case R.id.ly_qzone:
                owner.prepareShareContent();
                owner.shareWithApi(owner.shareText ,owner.shareTitle, owner.siteUrl, owner.logoPath, null);
                break;
            case R.id.btn_cancel:
                break;
            default:
                break;
        }
        // This runs after every case, including cancel and unknown ids, so any tap closes the
        // sheet.
        owner.dismiss();
    }
}
