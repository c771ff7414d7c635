/*
 * Mirrors player state on the review screen. Active starts the spin animation, shows the pause
 * icon and sets playing. Pause and Stop stop the spin, show the play icon and clear playing.
 * Complete does the same and also resets the seek bar to 0 with "00:00" as its text. Any other
 * state changes nothing. The playing flag decides what the play button in
 * SingNoMusicProcessClickListener does.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class SingNoMusicProcessStateListener implements OnStateChangedListener {

	final SingNoMusicProcessActivity activity;

	SingNoMusicProcessStateListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity) {
		this.activity = paramSingNoMusicProcessActivity;
	}

	@Override
	public void onStateChanged(PlayerState paramPlayerState) {
		if (paramPlayerState == PlayerState.Active) {
			this.activity.startSpinAnimation();
			this.activity.reRecordButton
					.setBackgroundResource(R.drawable.processed_btn_pause);
			this.activity.playing = true;
		} else if (paramPlayerState == PlayerState.Pause) {
			this.activity.stopSpinAnimation();
			this.activity.reRecordButton
					.setBackgroundResource(R.drawable.processed_btn_play);
			this.activity.playing = false;
		} else if (paramPlayerState == PlayerState.Complete) {
			this.activity.stopSpinAnimation();
			this.activity.seekBar.setThumbText("00:00");
			this.activity.reRecordButton
					.setBackgroundResource(R.drawable.processed_btn_play);
			this.activity.seekBar.setProgress(0);
			this.activity.playing = false;
		} else if (paramPlayerState == PlayerState.Stop) {
			this.activity.stopSpinAnimation();
			this.activity.reRecordButton
					.setBackgroundResource(R.drawable.processed_btn_play);
			this.activity.playing = false;
		}
	}
}
