/*
 * Routes taps on the share sheet to ShareUtils4RedPacket. Each platform method gets the owner's
 * current text, default title, subtitle and cached image path, and the dialog is closed after the
 * call.
 */
package cn.zenrevik.onekeyshare;

import android.view.View;
import cn.zenrevik.sing.R;

class RedPacketClickListener implements View.OnClickListener {
    private final ShareUtils4RedPacket owner;

    RedPacketClickListener(ShareUtils4RedPacket paramShareUtils4RedPacket) {
        this.owner = paramShareUtils4RedPacket;
    }

    @Override
    public void onClick(View v) {
        // The cancel text and any other view fall to default, so they only dismiss the dialog.
        switch (v.getId()) {
            case R.id.ll_share_qq: {
                owner.sendMusicToQq(owner.shareText, owner.defaultTitle, owner.shareSubtitle, owner.imagePath, null);
                break;
            }
            case R.id.ll_share_qzone: {
                owner.sendMusicToQzone(owner.shareText, owner.defaultTitle, owner.shareSubtitle, owner.imagePath, null);
                break;
            }
            case R.id.ll_share_wechat: {
                // Arguments land by position: shareText as title, imagePath as desc, no logo, and
                // shareSubtitle as the link.
                owner.shareToWechat(owner.shareText, owner.imagePath, null, owner.shareSubtitle);
                break;
            }
            case R.id.ll_wechat_moments: {
                owner.shareToMoments(owner.shareText, owner.imagePath, null, owner.shareSubtitle);
                break;
            }
            case R.id.ll_weibo: {
                // Appending an empty string turns a null shareText into the text "null".
                owner.shareToWeibo(owner.shareText + "", owner.imagePath, null);
                break;
            }
            default:
                break;
        }
        owner.dismiss();
    }
}
