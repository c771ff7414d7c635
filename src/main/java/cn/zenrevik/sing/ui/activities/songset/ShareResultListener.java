/*
 * After a successful share, it asks the fragment's record manager for a red packet. It then stores
 * isShared as true and the current time in milliseconds as lastShareTime in shared preferences.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.onekeyshare.ShareUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareResultListener implements ShareUtils.ShareListener {
    private final ShareClickListener shareClickListener;

    ShareResultListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void shareSuccess(Platform platform) {
        this.shareClickListener.adapter.fragment.recordManager.requestRedPacket();
        if(WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())
                || QZone.NAME.equals(platform.getName()) || QQ.NAME.equals(platform.getName())
                || !SinaWeibo.NAME.equals(platform.getName())) {
        }

        // Both values are chained onto one editor call and written by a single commit.
        SharedPrefs.putBoolean2("isShared", true).putLong("lastShareTime", System.currentTimeMillis()).commit();
    }
}
