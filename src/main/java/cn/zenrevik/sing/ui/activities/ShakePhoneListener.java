/*
 * On an incoming call, it pauses the shake preview and switches to the idle view. The end of a
 * call is ignored.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.ui.listener.MobliePhoneState;

/**
 * 电话状态监听器
 */
class ShakePhoneListener implements MobliePhoneState.PhoneListener {
    final ShakeActivity activity;

    ShakePhoneListener(ShakeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPhoneEnd() {
    }

    @Override
    public void onPhoneCall() {
        //来电暂停播放
        if (this.activity.mediaPlayer != null && this.activity.countdown > 0 && this.activity.mediaPlayer.isPlaying()) {
            // Reached only when a player exists, seconds remain and it is playing. An
            // IllegalStateException from pause is printed and ignored.
            try {
                this.activity.mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // This makes CountdownTask poll every 500 ms without counting down.
            this.activity.pausedByPhone = true;
        }
        this.activity.playingView.setVisibility(View.GONE);
        this.activity.idleView.setVisibility(View.VISIBLE);
    }
}
