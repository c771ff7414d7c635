/*
 * Ticks the preview countdown once per second on the activity's handler and reposts itself until
 * the count drops below zero or playback completes. It then restores the cover and idle views and
 * calls onCountdownFinished. While a phone call has paused playback, it only polls and does not
 * count down.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

/**
 * 倒计时任务
 */
class CountdownTask implements Runnable {
    final ShakeActivity activity;

    CountdownTask(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This branch posts nothing, so the loop stops here. Example: starting at 30, the runs
        // show 30" down to 0", and the run after that ends it.
        if ((this.activity.countdown < 0) || this.activity.playCompleted) {
            this.activity.coverView.setVisibility(View.VISIBLE);
            this.activity.playingView.setVisibility(View.GONE);
            this.activity.idleView.setVisibility(View.VISIBLE);
            this.activity.onCountdownFinished();
        } else {
            if (!this.activity.pausedByPhone) {
                if (this.activity.coverView.getVisibility() == View.VISIBLE) {
                    this.activity.coverView.setVisibility(View.INVISIBLE);
                }
                if (this.activity.countdownText.getVisibility() != View.VISIBLE) {
                    //显示倒计时
                    this.activity.countdownText.setVisibility(View.VISIBLE);
                }
                this.activity.countdownText.setText(this.activity.countdown + "\"");
                this.activity.handler.postDelayed(this, 1000L);
                this.activity.countdown--;
            } else {
                // Polls every 500 ms while pausedByPhone is set, and countdown stays unchanged.
                this.activity.handler.postDelayed(this, 500L);
            }
        }
    }
}
