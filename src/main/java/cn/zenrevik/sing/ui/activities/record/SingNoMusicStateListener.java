/*
 * Sets timeText to the recording status string when the player becomes Active; all other states
 * leave the text unchanged.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class SingNoMusicStateListener implements OnStateChangedListener {

	final SingNoMusicActivity activity;

	SingNoMusicStateListener(SingNoMusicActivity paramSingNoMusicActivity) {
		this.activity = paramSingNoMusicActivity;
	}

	@Override
	public void onStateChanged(PlayerState paramPlayerState) {
		if (paramPlayerState == PlayerState.Active)
			this.activity.timeText
					.setText(this.activity.getString(R.string.sing_record_status));
	}
}
