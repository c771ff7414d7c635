/*
 * Holds four text views of one LiveMessageAdapter row, plus the adapter passed in at construction.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

class SimpleViewHolder {
		TextView titleText;
		TextView subtitleText;
		TextView detailText;
		TextView extraText;
		final LiveMessageAdapter outer;
		SimpleViewHolder(LiveMessageAdapter outer){
			this.outer = outer;
		}
	}
