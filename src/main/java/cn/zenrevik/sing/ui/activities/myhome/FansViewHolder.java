/*
 * Holds the name, popularity, wealth and avatar views of one FansListAdapter row, so recycled rows
 * skip view lookups.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.widget.ImageView;
import android.widget.TextView;

class FansViewHolder {

	final FansListAdapter adapter;
	
	FansViewHolder(FansListAdapter adapter) {
		this.adapter = adapter;
	} 
	
	TextView name;
	TextView hot;
	TextView rank;
	ImageView cover;
}
