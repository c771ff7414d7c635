/*
 * Routes clicks on the review screen of SingNoMusicProcessActivity. Back asks whether to sing
 * again, the mix button opens the room panel, and the room views call selectRoom. The detail
 * button shares the work, the save button starts saving, and the play button switches playback
 * between playing and paused.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.os.Handler;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.dao.KgeDao;

class SingNoMusicProcessClickListener implements View.OnClickListener {

	final SingNoMusicProcessActivity activity;

	SingNoMusicProcessClickListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity) {
		this.activity = paramSingNoMusicProcessActivity;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_bar_left_button:
			this.activity.showExitDialog(R.string.sing_again_tip,
					1);
			break;
		case R.id.add_mixrev_bg:
			this.activity.initRoomPanel();
			break;
		case R.id.sing_noMusic_mix_btn_left:
			if (this.activity.playbackSession == null)
				return;
			// playing is kept up to date by SingNoMusicProcessStateListener, so the button pauses
			// while playback is active and starts it otherwise.
			if (this.activity.playing) {
				this.activity.playbackSession.pause();
			} else {
				// Playback starts after 500 ms behind a loading dialog; PlaybackStartRunnable then
				// closes the dialog and calls start().
				this.activity.showProgressDialog("正在加载播放资源...");
				Handler localHandler = new Handler();
				localHandler.postDelayed(new PlaybackStartRunnable(this), 500L);
			}
			break;
		case R.id.room_small_view:
			this.activity.selectRoom(R.id.room_small_view);
			break;
		case R.id.room_big_view:
			this.activity.selectRoom(R.id.room_big_view);
			break;
		case R.id.room_hall_view:
			this.activity.selectRoom(R.id.room_hall_view);
			break;
		case R.id.room_middle_view:
			this.activity.selectRoom(R.id.room_middle_view);
			break;
		case R.id.room_noreverb_view:
			this.activity.selectRoom(R.id.room_noreverb_view);
			break;
		// Save is disabled first. It goes ahead only if no stored record has createdTime, and asks for a
		// title unless one is already confirmed.
		case R.id.title_bar_right_button:
			this.activity.saveText.setClickable(false);
			// createdTime is used as the record id. If a record with that id already exists, the
			// save button stays disabled.
			if (new KgeDao(this.activity).findById(this.activity.createdTime) == null) {
				if (this.activity.titleConfirmed)
					this.activity.mixAndSave(false);
				else
					this.activity.saveWork(false);
			} else
				this.activity.saveText.setClickable(false);
			break;
		case R.id.kge_detail_button:
			this.activity.shareWork(paramView);
			break;
		}
	}
}
