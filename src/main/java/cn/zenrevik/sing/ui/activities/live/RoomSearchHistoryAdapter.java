/*
 * Lists the activity's saved search keywords. Tapping a keyword puts it back into the search box,
 * and the delete icon gets a HistoryDeleteListener for that position and word. Rows are recycled
 * through a RoomSearchHistoryViewHolder stored in the view tag.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;

class RoomSearchHistoryAdapter extends BaseAdapter {
	final RoomSearchActivity activity;

	RoomSearchHistoryAdapter(RoomSearchActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.historyList.size();
	}

	/**
	 * The boxed position stands in for the item, because rows read historyList directly.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RoomSearchHistoryViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(this.activity, R.layout.item_room_search_history, null);
			holder = new RoomSearchHistoryViewHolder(this.activity);
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.tv_search_history_song_name));
			holder.deleteIcon = ((ImageView) convertView
					.findViewById(R.id.iv_search_history_song_delete));
			convertView.setTag(holder);
		} else {
			holder = (RoomSearchHistoryViewHolder) convertView
					.getTag();
		}
		String word = this.activity.historyList.get(position);
		holder.titleView.setText(word);
		// Listeners are recreated on each bind so that a recycled row acts on its current word and
		// position.
		holder.titleView
				.setOnClickListener(new RoomSearchHistoryClickListener(this,
						word));
		holder.deleteIcon.setOnClickListener(new HistoryDeleteListener(this,
				position, word));
		return convertView;
	}

	/**
	 * Clears only the in-memory list and refreshes; persisted history is cleared separately by the
	 * caller.
	 */
	public void clearHistory() {
		if (this.activity.historyList != null) {
			this.activity.historyList.clear();
			notifyDataSetChanged();
		}
	}
}
