/*
 * On message 0, takes the song list carried in msg.obj and installs a HotSingerAdapter and a
 * HotSingerItemClickListener on the activity's list view. Every other message code is ignored.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class HotSingerHandler extends Handler {
	final HotSingerActivity activity;

	HotSingerHandler(HotSingerActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			List songs = (List) msg.obj;
			// A null list or a missing list view leaves the screen unchanged.
			if(songs!=null &&activity.listView != null) {
				HotSingerAdapter adapter = new HotSingerAdapter(activity, songs);
				activity.listView.setAdapter(adapter);
				activity.listView.setOnItemClickListener(new HotSingerItemClickListener(this, songs));
			}
			break;
		default:
			break;
		}
	}
}
