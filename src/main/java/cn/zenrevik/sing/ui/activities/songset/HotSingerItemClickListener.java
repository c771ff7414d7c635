/*
 * Opens SongListActivity for the tapped singer with flag "singerSongList", type 3, the singer's id
 * as listID and a title built from name and count. The click position indexes the same list the
 * handler gave the adapter.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.Music;

import java.util.List;

class HotSingerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final HotSingerHandler adapter;
	final List songs;

	HotSingerItemClickListener(HotSingerHandler adapter, List songs) {
		this.adapter = adapter;
		this.songs = songs;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(adapter.activity, SongListActivity.class);
		intent.putExtra("flag", "singerSongList");
		intent.putExtra("type", 3);
		// The list is raw, so each lookup casts its element to Music before reading id, name and
		// count.
		intent.putExtra("listID", ((Music) songs.get(arg2)).getId());
		intent.putExtra("title", ((Music) songs.get(arg2)).getName() + "("
				+ ((Music) songs.get(arg2)).getNum() + "");
		adapter.activity.startActivity(intent);
	}
}
