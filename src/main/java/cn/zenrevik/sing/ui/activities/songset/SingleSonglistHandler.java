/*
 * Main-thread handler for the song list screen. Message 0 carries LyricData in obj, and it handles
 * no other message codes.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.util.lyric.LyricData;

class SingleSonglistHandler extends Handler {
	SingleSonglistActivity activity;

	SingleSonglistHandler(SingleSonglistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LyricData lrcdata = (LyricData) msg.obj;
			if (lrcdata != null) {
			}
			break;
		}
	}
}
