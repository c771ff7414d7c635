/*
 * After a successful share, it maps the share platform to a numeric code, reports the code to the
 * activity, and stores that a share happened and when.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.onekeyshare.ShakeShareUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享结果监听器
 */
class ShareResultListener implements ShakeShareUtils.ShareListener {
    final ShakeActivity activity;

    ShareResultListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareSuccess(Platform platform) {
        // Codes "1" to "5" follow the order of the checks below, and a platform that matches none
        // passes an empty string.
        String shareTo = "";
        if (WechatMoments.NAME.equals(platform.getName())) {
            shareTo = "1";
        } else if (Wechat.NAME.equals(platform.getName())) {
            shareTo = "2";
        } else if (QZone.NAME.equals(platform.getName())) {
            shareTo = "3";
        } else if (QQ.NAME.equals(platform.getName())) {
            shareTo = "4";
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            shareTo = "5";
        }

        this.activity.onShareSuccess(shareTo);
        // Written after onShareSuccess returns. lastShareTime holds the current time in epoch
        // milliseconds.
        SharedPrefs.putBoolean2("isShared", true).putLong("lastShareTime", System.currentTimeMillis()).commit();
    }
}
