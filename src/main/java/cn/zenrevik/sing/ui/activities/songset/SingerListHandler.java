/*
 * On message 0, turns the map in msg.obj into SortableEntry rows, one per Music, each using its
 * map key as the sort key. It appends them to the activity's singers list, sorts that list with
 * EntryComparator, and wires the adapter, click listener and index bar to the list view. A null or
 * empty map returns early and leaves the screen unchanged.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.widget.EntryComparator;
import cn.zenrevik.sing.widget.SortableEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SingerListHandler extends Handler {
	final SubSingerListActivity activity;

	SingerListHandler(SubSingerListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			HashMap<String, List<Music>> data = (HashMap<String, List<Music>>) msg.obj;
			if (data == null || data.size() == 0) {
				return;
			}
			if (activity.listView != null) {
				activity.hideContentView();
				activity.listView.setVisibility(View.VISIBLE);
				activity.indexBar.setVisibility(View.VISIBLE);
				for (Map.Entry<String, List<Music>> entry : data.entrySet()) {
					String key = entry.getKey();
					Logger.debug("SubSingerListActivity", "key===" + key);
					List<Music> music = entry.getValue();
					for (Music se : music) {
						// Rows are appended to whatever activity.singers already holds; the list
						// is not cleared first.
						SortableEntry item = new SortableEntry(key, se.getId(), se.getName(), se.getNum(), se.getImg());
						activity.singers.add(item);
					}
				}
				// Sorting must come before the adapter is built, because SingerListAdapter decides
				// headers and section positions by comparing neighbouring entries.
				Collections.sort(activity.singers, new EntryComparator());
				SingerListAdapter adapter = new SingerListAdapter(activity, activity, activity.imageLoader,
						activity.imageOptions, activity.singers, activity.listView);
				activity.listView.setAdapter(adapter);
				activity.listView.setOnItemClickListener(new SingerItemClickListener(this));
				activity.indexBar.setListView(activity.listView);
			}
		// Case 0 has no break and falls into default, which only breaks.
		default:
			break;
		}
	}
}
