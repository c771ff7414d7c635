/*
 * When a drag on the singer volume bar ends, applies the level to the recording session and stores
 * it in defaultVolume; with no session, nothing is applied or stored.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.widget.SeekBar;

import cn.zenrevik.sing.R;

class SingNoMusicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SingNoMusicActivity activity;

	SingNoMusicVolumeSeekListener(SingNoMusicActivity paramSingNoMusicActivity) {
		this.activity = paramSingNoMusicActivity;
	}

	@Override
	public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar paramSeekBar) {
		switch (paramSeekBar.getId()) {
		case R.id.singcontrol_editrensheng:
			if (this.activity.recordSession != null) {
				// Progress is divided by 50, so 50 gives a gain of 1.0 and 100 gives 2.0.
				this.activity.recordSession
						.setSingerVolume((float) paramSeekBar.getProgress() / 50.0f);
				this.activity.defaultVolume = paramSeekBar.getProgress();
			}
			break;
		}
	}
}
