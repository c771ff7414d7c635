/*
 * Requests song types with argument "4" through MusicListLogic, stores them in the activity's
 * typeList, then sends message 1 to the activity's handler.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.sing.logic.MusicListLogic;


class TypeSongLoadThread extends Thread {
	final TypeSongActivity activity;

	TypeSongLoadThread(TypeSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The list is stored before the message is sent, so the handler sees it filled. If the
			// request throws, no message is sent at all.
			activity.typeList = new MusicListLogic().getSongTypes("4");
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
