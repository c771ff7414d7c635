/*
 * Opens SongListActivity for the singer at the tapped position in the activity's singers list,
 * reached through the handler that installed this listener. The extras are type 3, flag
 * "singerSongList", the singer id, and a title of the name directly followed by the count.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.widget.SortableEntry;

class SingerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SingerListHandler owner;

	SingerItemClickListener(SingerListHandler singerlisthandler) {
		owner = singerlisthandler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(owner.activity, SongListActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("flag", "singerSongList");
		// The position must index activity.singers in sorted order. That holds because the handler
		// builds the adapter on this same list after sorting it.
		intent.putExtra("listID", owner.activity.singers.get(position).getId());
		intent.putExtra("title", owner.activity.singers.get(position).getName() + ""
				+ owner.activity.singers.get(position).getNum() + "");
		owner.activity.startActivity(intent);
	}
}
