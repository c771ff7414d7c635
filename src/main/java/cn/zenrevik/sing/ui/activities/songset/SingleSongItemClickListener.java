/*
 * Plays the work behind the tapped row. Its wid is wrapped in a one-element String array and
 * handed to ActivityNavigator.playWorks starting at index 0.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.SingleSongItem;
import cn.zenrevik.sing.util.ActivityNavigator;

class SingleSongItemClickListener implements AdapterView.OnItemClickListener {
	SingleSonglistActivity activity;

	SingleSongItemClickListener(SingleSonglistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int arg2, long id) {
		// Until the list callback sets an adapter, taps are ignored.
		if (activity.adapter != null) {
			// The click position indexes the adapter's song list directly.
			SingleSongItem item = activity.adapter.getSongs().get(arg2);
			int wid = item.getWid();
			String[] widList = { String.valueOf(wid) };
			ActivityNavigator.playWorks(activity, widList, 0, "order-singel");
		}
	}
}
