/*
 * Caches the views of one work row (avatar, texts, counts, pictures and action button) so
 * HomeWorkAdapter can refill a recycled row without calling findViewById again.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class WorkViewHolder {
	final HomeWorkAdapter owner;

	WorkViewHolder(HomeWorkAdapter homeWorkAdapter) {
		owner = homeWorkAdapter;
	}

	CircleImageView avatar;
	TextView        userName;
	TextView        time;
	TextView        title;
	TextView        playCount;
	TextView        giftCount;
	TextView        transCount;
	TextView        commentCount;
	TextView        intro;
	ImageView 		workPic;
	ImageView        statusIcon;
	TextView        actionButton;
}
