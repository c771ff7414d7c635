/*
 * Holds a user row's name and avatar views so UserListAdapter can refill recycled rows without
 * looking them up again.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final UserListAdapter adapter;
	TextView name;
	ImageView avatar;
	
	ViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}

}
