/*
 * Holds the avatar, badge icon, three text views and BadgeView of one LiveMessageAdapter row, plus
 * the adapter passed in at construction.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.widget.BadgeView;
import cn.zenrevik.sing.widget.CircleImageView;

class BadgeViewHolder {
		CircleImageView avatar;
		ImageView badgeIcon;
		TextView titleText;
		TextView subtitleText;
		TextView detailText;
		BadgeView badge;
		final LiveMessageAdapter outer;
		BadgeViewHolder(LiveMessageAdapter outer){
			this.outer = outer;
		}
	}
