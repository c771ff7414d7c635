/*
 * Opens SongListActivity for the tapped song type, taking its name and id from the activity's
 * typeList by position, with type 3 and flag "subSongList". typeList must be the list the adapter
 * shows, so that positions line up.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.SongTypeInfo;

class TypeSongItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final TypeSongActivity activity;

	TypeSongItemClickListener(TypeSongActivity typesongactivity) {
		activity = typesongactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		Intent intent = new Intent(activity, SongListActivity.class);
		intent.putExtra("title", activity.typeList.get(position).getName());
		intent.putExtra("listID", activity.typeList.get(position).getId());
		intent.putExtra("type", 3);
		intent.putExtra("flag", "subSongList");
		activity.startActivity(intent);
	}
}
