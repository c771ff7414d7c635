/*
 * UI-thread step that hides the content view and then groups the loaded music by category.
 */
package cn.zenrevik.sing.ui.activities.songset;

class SingerSongRefreshTask implements Runnable {
	SingerSongActivity activity;

	SingerSongRefreshTask(SingerSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideContentView();
		activity.groupMusicByCategory();
	}
}
