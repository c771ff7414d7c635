/*
 * Handles the review screen's seek bars when a drag ends: the position bar seeks playback and the
 * volume bar sets the singer volume. While a drag is in progress isSaved is true, which stops
 * SingNoMusicProcessPositionListener from moving the bar.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.widget.SeekBar;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.AudioLogic;

class SingNoMusicProcessSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SingNoMusicProcessActivity activity;

	SingNoMusicProcessSeekListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity) {
		this.activity = paramSingNoMusicProcessActivity;
	}

	@Override
	public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar paramSeekBar) {
		this.activity.isSaved = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar paramSeekBar) {
		this.activity.isSaved = false;
		if (this.activity.playbackSession == null)
			return;
		switch (paramSeekBar.getId()) {
		case R.id.play_activityseekBar:
			// Progress is a percentage: 25 on a 120000 ms song seeks to 30000 ms.
			this.activity.playbackSession.seekTo((int) (paramSeekBar
					.getProgress() * this.activity.durationMillis / 100L));
			break;
		case R.id.volume_seekbar:
			// The raw bar value is kept in vocalVolume, and the player receives
			// AudioLogic.toLogGain of that value.
			this.activity.vocalVolume = paramSeekBar.getProgress();
			this.activity.playbackSession.setSingerVolume(AudioLogic
					.toLogGain(paramSeekBar.getProgress()));
			break;
		}
	}
}
