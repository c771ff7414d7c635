package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.sing.ui.listener.MobliePhoneState;

class PhoneCallListener implements MobliePhoneState.PhoneListener {
    final SongMainActivity activity;

    PhoneCallListener(SongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneEnd() {
    }

    /**
     * Stops playback when a call starts. Nothing resumes it when the call ends.
     */
    @Override
    public void onPhoneCall() {
        if (activity.nativeFragment != null)
            activity.nativeFragment.resetPlayback();
    }
}
