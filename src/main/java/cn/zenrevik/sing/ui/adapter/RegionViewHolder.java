/*
 * Caches the title text view of one region header row.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

class RegionViewHolder {
   TextView titleText;
}
