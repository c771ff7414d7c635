/*
 * Holds the two text views of the queue header row that LiveUserAdapter draws at position 0.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

class LiveHeaderHolder {
		TextView rankText;
		TextView actionText;
		
		final LiveUserAdapter outer;
		LiveHeaderHolder(LiveUserAdapter outer){
			this.outer = outer;
		}
	}
