/*
 * Opens SongListActivity for the singer whose row was tapped.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;

import cn.zenrevik.sing.bean.SingerInfo;

class SingerItemClickListener2 implements View.OnClickListener {
	SingerSongActivity activity;

	SingerItemClickListener2(SingerSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The tapped view's tag must hold an Integer index into the activity's singerList, and the
		// tag is unboxed here.
		int position = (Integer) view.getTag();
		SingerInfo singer = activity.singerList.get(position);
		Intent intent = new Intent(activity, SongListActivity.class);
		intent.putExtra("type", 3);
		intent.putExtra("flag", "singerSongList");
		// The singer's id goes in as listID and the name as title, next to type 3 and flag
		// "singerSongList".
		intent.putExtra("listID", singer.getId());
		intent.putExtra("title", singer.getName());
		activity.startActivity(intent);
	}
}
