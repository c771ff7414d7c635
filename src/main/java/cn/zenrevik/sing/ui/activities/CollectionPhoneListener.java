/*
 * On an incoming call, pauses the activity's player if one exists and sets AppConfig.playState to
 * 2. The end of a call does nothing, so playback does not resume by itself.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;

class CollectionPhoneListener implements MobliePhoneState.PhoneListener {

    final CollectionActivity activity;

    CollectionPhoneListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneCall() {
        if (this.activity.player != null) {
            this.activity.player.pause();
            AppConfig.playState = 2;
        }
    }

    @Override
    public void onPhoneEnd() {
    }

}
