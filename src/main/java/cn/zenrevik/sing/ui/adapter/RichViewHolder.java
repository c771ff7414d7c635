/*
 * Caches the title and clickable container of one board row.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RichViewHolder {
    RelativeLayout container;
    TextView titleText;
}
