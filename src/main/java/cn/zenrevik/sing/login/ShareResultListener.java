/*
 * After a successful share, reports the platform as a numeric code and requests a red packet. It
 * then stores that a share happened and when, and turns the loading animation off unless the
 * controller is pending.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.onekeyshare.ShareUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

// 分享结果监听器
class ShareResultListener implements ShareUtils.ShareListener {
    final PlayController controller;

    ShareResultListener(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void shareSuccess(Platform platform) {
        // A null platform skips every step, including the prefs write.
        if(platform != null) {
            // The codes are WeChat Moments 1, WeChat 2, QZone 3, QQ 4 and Sina Weibo 5; any other
            // platform sends "".
            String platformCode = "";
            if(WechatMoments.NAME.equals(platform.getName())) {
                platformCode = "1";
            } else if(Wechat.NAME.equals(platform.getName())) {
                platformCode = "2";
            } else if(QZone.NAME.equals(platform.getName())) {
                platformCode = "3";
            } else if(QQ.NAME.equals(platform.getName())) {
                platformCode = "4";
            } else if(SinaWeibo.NAME.equals(platform.getName())) {
                platformCode = "5";
            }

            this.controller.shareSong(platformCode);
            this.controller.mediaHelper.requestRedPacket();
            // isShared and lastShareTime are saved together in one commit.
            SharedPrefs.putBoolean("isShared", true).putLong("lastShareTime", System.currentTimeMillis()).commit();
            // The loading animation stays on while controller.pending is true.
            if(!this.controller.pending) {
                this.controller.showLoadingAnimation(false);
            }

        }
    }
}
