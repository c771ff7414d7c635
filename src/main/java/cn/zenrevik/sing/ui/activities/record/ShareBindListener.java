/*
 * Listens for the result of a ShareSDK platform authorization. Only onComplete acts, handing
 * BindSuccessRunnable to runOnUiThread so the toast and flag updates run on the UI thread; cancel
 * and error are ignored, leaving the weibo flags unchanged.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareBindListener implements PlatformActionListener {

    final SingAddCoverActivity activity;

    ShareBindListener(SingAddCoverActivity singaddcoveractivity) {
        this.activity = singaddcoveractivity;
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
        activity.runOnUiThread(new BindSuccessRunnable(this));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }
}
