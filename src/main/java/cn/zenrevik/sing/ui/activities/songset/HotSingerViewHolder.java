/*
 * Caches one hot-singer row's cover, name and count views so recycled rows skip findViewById.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.ImageView;
import android.widget.TextView;

class HotSingerViewHolder {
	ImageView coverView;
	TextView titleView;
	TextView countView;
}
