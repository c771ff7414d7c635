/*
 * Caches the four text views of a task row; stored as the row's tag.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

class TaskViewHolder {
    TextView titleText;
    TextView contextText;
    TextView coinText;
    TextView actionButton;
}
