/*
 * Background thread that loads category music for the singer screen. With a network it fetches the
 * list from the source and posts the activity's updateRunnable to the UI thread. Without a
 * network, or when the fetch returns null, it calls the activity's fetchMusic instead.
 */
package cn.zenrevik.sing.ui.activities.songset;


import cn.zenrevik.sing.logic.MusicListLogic;
import cn.zenrevik.sing.util.NetworkUtils;

class SingerSongLoadThread extends Thread {
	SingerSongActivity activity;
	MusicListLogic source;

	SingerSongLoadThread(SingerSongActivity activity, MusicListLogic source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public void run() {
		try {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				activity.musicList = source.fetchCategoryList();
				if (activity.musicList != null) {
					activity.runOnUiThread(activity.updateRunnable);
				} else {
					activity.fetchMusic(source);
				}
			} else {
				activity.fetchMusic(source);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
