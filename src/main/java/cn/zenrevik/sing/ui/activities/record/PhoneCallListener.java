/*
 * Pauses playback when a phone call arrives, if the audio business exists and is playing. The end
 * of a call does nothing, so playback stays paused until the user starts it again.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.ui.listener.MobliePhoneState;

class PhoneCallListener implements MobliePhoneState.PhoneListener {

    final SingProcessedActivity activity;

    PhoneCallListener(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void onPhoneEnd() {
        // do nothing
    }

    @Override
    public void onPhoneCall() {
        if (activity.audioBusiness != null
                && activity.audioBusiness.isPlaying())
            activity.audioBusiness.pause();
    }
}
