/*
 * Reads one page of ordered songs through MusicDao and sends it to the fragment's handler as
 * message 0, with the list in obj.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Message;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.dao.MusicDao;

import java.util.List;

class SongCheckedLoadTask implements Runnable {
	SongCheckedFragment fragment;
	int index;

	SongCheckedLoadTask(SongCheckedFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void run() {
		// The query runs on whatever thread runs this task, and the handler delivers the result on
		// its own looper.
		List<Music> list = new MusicDao(fragment.mainActivity).page(index,
				fragment.pageSize);
		Message msg = fragment.handler.obtainMessage();
		msg.what = 0;
		msg.obj = list;
		fragment.handler.sendMessage(msg);
	}
}
