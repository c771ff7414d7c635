/*
 * Holds the avatar and four text views of one LiveMessageAdapter row, along with the adapter
 * passed in at construction.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class UserViewHolder {
		CircleImageView avatar;
		TextView titleText;
		TextView subtitleText;
		TextView detailText;
		TextView extraText;
		
		final LiveMessageAdapter outer;
		UserViewHolder(LiveMessageAdapter outer){
			this.outer = outer;
		}
	}
