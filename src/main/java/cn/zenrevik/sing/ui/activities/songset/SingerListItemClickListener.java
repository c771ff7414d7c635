/*
 * Opens SongListActivity for the singer at the tapped position in the activity's singers list. It
 * sends type 3, flag "singerSongList", the singer id as listID, and name followed by count as the
 * title. It holds the activity directly instead of reaching it through a handler.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.widget.SortableEntry;

class SingerListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SubSingerListActivity activity;

	SingerListItemClickListener(SubSingerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, SongListActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("flag", "singerSongList");
		intent.putExtra("listID", activity.singers.get(position).getId());
		intent.putExtra("title", activity.singers.get(position).getName() + ""
				+ activity.singers.get(position).getNum() + "");
		activity.startActivity(intent);
	}
}
