/*
 * Shows the elapsed recording time on each position update; the 15-minute limit is 900000 ms (15 ×
 * 60 × 1000) and applies only when no music is set.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

class SingNoMusicPositionListener implements OnPositionChangedListener {

	final SingNoMusicActivity activity;

	SingNoMusicPositionListener(SingNoMusicActivity paramSingNoMusicActivity) {
		this.activity = paramSingNoMusicActivity;
	}

	@Override
	public void onPositionChanged(long paramLong) {
		this.activity.durationText.setText(TimeUtils
				.formatDuration(paramLong));
		// a cappella recordings stop after 15 minutes
		if ((this.activity.music == null) && (paramLong >= 900000L))
			this.activity.exitRecording();
	}
}
