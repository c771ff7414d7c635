/*
 * For every incoming message, shows or hides the content view depending on whether the activity's
 * typeList is still null. Then, on message 1, it binds a new TypeSongAdapter over that list to the
 * list view.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Handler;
import android.os.Message;

class TypeSongHandler extends Handler {
	final TypeSongActivity activity;

	TypeSongHandler(TypeSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.typeList == null) {
			activity.showContentView();
		} else {
			activity.hideContentView();
		}
		switch (msg.what) {
		case 1:
			TypeSongAdapter adapter = new TypeSongAdapter(activity, activity, activity.typeList);
			activity.listView.setAdapter(adapter);
			break;
		}
	}
}
