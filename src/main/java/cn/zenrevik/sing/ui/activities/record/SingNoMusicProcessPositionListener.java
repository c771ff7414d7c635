/*
 * Keeps the review seek bar in step with playback: the thumb text changes on every update, the bar
 * position only under the throttle below.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

class SingNoMusicProcessPositionListener implements OnPositionChangedListener {

	final SingNoMusicProcessActivity activity;

	SingNoMusicProcessPositionListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity) {
		this.activity = paramSingNoMusicProcessActivity;
	}

	@Override
	public void onPositionChanged(long paramLong) {
		if (this.activity.playbackSession == null) {
			return;
		}
		this.activity.seekBar.setThumbText(TimeUtils
				.formatDuration(paramLong));
		// Progress is a percentage of durationMillis: 30000 ms of a 120000 ms song gives
		// 100*30000/120000 = 25. Multiplying first in long arithmetic keeps short positions from
		// truncating to 0.
		int i = (int) (100L * paramLong / this.activity.durationMillis);
		// update the progress at most once a second and not while the user drags
		if ((System.currentTimeMillis() - this.activity.startedAt > 1000L)
				&& (!this.activity.isSaved)) {
			// startedAt is reset only when the bar is redrawn, which gives the one-second
			// throttle. isSaved is the drag flag that SingNoMusicProcessSeekListener sets and
			// clears.
			this.activity.startedAt = System.currentTimeMillis();
			this.activity.seekBar.setProgress(i);
		}
	}
}
