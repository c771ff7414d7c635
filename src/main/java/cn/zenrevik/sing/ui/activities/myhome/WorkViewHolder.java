/*
 * Holds the views of one WorkListAdapter row, including the delete button and MV icon, so recycled
 * rows are rebound without view lookups.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.widget.ImageView;
import android.widget.TextView;

class WorkViewHolder {
	final WorkListAdapter adapter;
	
	WorkViewHolder(WorkListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView cover;
	TextView title;
	TextView gift;
	TextView play;
	TextView trans;
	TextView comment;
	TextView intro;
	TextView date;
	TextView year;
	ImageView deleteButton;
	ImageView mvIcon;
}
