/*
 * Fetches the sub-list map for one singer id through MusicListLogic and posts it as message 0 to
 * the activity's handler.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Message;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.logic.MusicListLogic;

import java.util.HashMap;
import java.util.List;

class SingerSongLoader implements Runnable {
	final SubSingerListActivity activity;
	final String singerId;

	SingerSongLoader(SubSingerListActivity activity, String singerId) {
		this.activity = activity;
		this.singerId = singerId;
	}

	public void run() {
		HashMap<String, List<Music>> response = null;
		MusicListLogic musicListLogic = new MusicListLogic();
		try {
			response = musicListLogic.fetchSingerSubList(singerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The message is sent even when the fetch throws, so the receiver gets a null obj rather
		// than no message at all.
		Message msg = activity.handler.obtainMessage();
		msg.what = 0;
		msg.obj = response;
		activity.handler.sendMessage(msg);
	}
}
