/*
 * Caches one singer row's header, cover, name and count views for reuse by SingerListAdapter.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.ImageView;
import android.widget.TextView;

class SingerListViewHolder {
	TextView titleView;
	ImageView coverView;
	TextView nameView;
	TextView countView;
}
