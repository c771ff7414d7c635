/*
 * Play-service listener that updates MainActivity's play button on each state change, reaching the
 * activity through the service connection.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.logic.media.PlayerState;
import cn.zenrevik.sing.service.PlayService;

/**
 * 歌曲播放状态改变监听回调
 * 
 * 
 */
class MainPlayStateListener implements
		PlayService.MainListener {

	final MainServiceConnection connection;

	MainPlayStateListener(MainServiceConnection parentConnection) {
		this.connection = parentConnection;
	}

	@Override
	public void onStateChanged(PlayerState state) {
		if (state == PlayerState.Active) {
			// On becoming active with the play panel open, the service's current MTV is passed to
			// playMtv again.
			if (this.connection.activity.playPanel.getVisibility() == View.VISIBLE) {
				this.connection.activity.playMtv(this.connection.activity.playService
						.getMtv());
			}
			this.connection.activity.updatePlayButton(true);
		} else {
			this.connection.activity.updatePlayButton(false);
		}
	}
}
