package cn.zenrevik.sing.ui.activities.record;

import android.os.Handler;
import android.view.View;

import cn.zenrevik.sing.dao.KgeDao;

class SingNoMusicProcessClickListener implements View.OnClickListener {

	final SingNoMusicProcessActivity activity;

	SingNoMusicProcessClickListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity) {
		this.activity = paramSingNoMusicProcessActivity;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		// Asks to confirm leaving, with action 1.
		case 2131558849:
			this.activity.showExitDialog(2131231023,
					1);
			break;
		case 2131558797:
			this.activity.initRoomPanel();
			break;
		case 2131558814:
			if (this.activity.playbackSession == null)
				return;
			// Pause takes effect at once. Start waits 500 ms behind a loading indicator before
			// playbackSession.start() runs.
			if (this.activity.playing) {
				this.activity.playbackSession.pause();
			} else {
				this.activity.showProgressDialog("正在加载播放资源...");
				Handler localHandler = new Handler();
				localHandler.postDelayed(new PlaybackStartRunnable(this), 500L);
			}
			break;
		case 2131558960:
			this.activity.selectRoom(2131558960);
			break;
		case 2131558961:
			this.activity.selectRoom(2131558961);
			break;
		case 2131558962:
			this.activity.selectRoom(2131558962);
			break;
		case 2131558963:
			this.activity.selectRoom(2131558963);
			break;
		case 2131558964:
			this.activity.selectRoom(2131558964);
			break;
		// Save is disabled first. It goes ahead only if no stored record has createdTime, and asks for a
		// title unless one is already confirmed.
		case 2131558848:
			this.activity.saveText.setClickable(false);
			if (new KgeDao(this.activity).findById(this.activity.createdTime) == null) {
				if (this.activity.titleConfirmed)
					this.activity.mixAndSave(false);
				else
					this.activity.setLoadingAnimation(false);
			} else
				this.activity.saveText.setClickable(false);
			break;
		case 2131558810:
			this.activity.shareWork(paramView);
			break;
		}
	}
}
