/*
 * Dispatches taps on the text share sheet to ShareUtils4Text, choosing each platform's text. The
 * dialog is dismissed after every tap, including cancel, which falls to default.
 */
package cn.zenrevik.onekeyshare;

import android.text.TextUtils;
import android.view.View;
import cn.zenrevik.sing.R;

class TextClickListener implements View.OnClickListener {
    private final ShareUtils4Text owner;

    TextClickListener(ShareUtils4Text paramShareUtils4Text) {
        this.owner = paramShareUtils4Text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_qq: {
                // QQ gets shareSubtitle as title, defaultText as desc, the link as logo, no
                // logUrl, and the image URL as text.
                owner.sendMusicToQq(owner.shareSubtitle, owner.defaultText, owner.shareLinkUrl, null, owner.shareImageUrl);
                break;
            }
            case R.id.ll_share_qzone: {
                // A null or empty qzoneText falls back to shareSubtitle. For example, qzoneText ""
                // with subtitle "Hi" shares "Hi"; WeChat and Moments below use the same rule.
                String text = TextUtils.isEmpty(owner.qzoneText) ? owner.shareSubtitle : owner.qzoneText;
                owner.sendMusicToQzone(text, owner.defaultText, "", null, owner.shareImageUrl);
                break;
            }
            case R.id.ll_share_wechat: {
                String text = TextUtils.isEmpty(owner.wechatText) ? owner.shareSubtitle : owner.wechatText;
                owner.shareToWechat(text, null, owner.shareImageUrl, owner.shareLinkUrl);
                break;
            }
            case R.id.ll_wechat_moments: {
                String text = TextUtils.isEmpty(owner.momentsText) ? owner.shareSubtitle : owner.momentsText;
                owner.shareToMoments(text, null, owner.shareImageUrl, owner.shareLinkUrl);
                break;
            }
            case R.id.ll_weibo: {
                // Weibo joins the subtitle and the link with a space, so a null link appends the
                // text "null".
                owner.shareToWeibo(owner.shareSubtitle + " " + owner.shareLinkUrl, null, owner.shareImageUrl);
                break;
            }
            default:
                break;
        }
        owner.dismiss();
    }
}
