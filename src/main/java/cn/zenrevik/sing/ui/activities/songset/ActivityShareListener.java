/*
 * Share callback that asks the activity's record manager to request a red packet each time a
 * platform reports a successful share.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.onekeyshare.ShareUtils;
import cn.sharesdk.framework.Platform;

class ActivityShareListener implements ShareUtils.ShareListener {
    private final SongMainActivity activity;

    ActivityShareListener(SongMainActivity activity) {
        this.activity = activity;
    }

    public void shareSuccess(Platform platform) {
        this.activity.recordManager.requestRedPacket();
    }
}
