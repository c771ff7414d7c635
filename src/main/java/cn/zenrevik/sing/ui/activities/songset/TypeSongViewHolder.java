/*
 * Caches a song-type row's name and icon views, along with the adapter that created it.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.ImageView;
import android.widget.TextView;

class TypeSongViewHolder {
	
	final TypeSongAdapter adapter;
	TextView nameView;
	ImageView iconView;
	TypeSongViewHolder(TypeSongAdapter typesongadapter) {
		super();
		adapter = typesongadapter;
	}
}
