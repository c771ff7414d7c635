package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

/**
 * Views of one friend feed row, looked up once and kept in the row's tag.
 */
class FriendLiveItemHolder {
	TextView titleView;
	CircleImageView avatarView;
	TextView commentView;
	TextView introView;
	ImageView coverView;
	TextView workNameView;
	TextView playCountView;
	TextView voteCountView;
	TextView transCountView;
	TextView commentCountView;
	TextView timeView;
	TextView shareUserView;
	TextView shareTypeView;
	RelativeLayout shareLayout;

	FriendLiveItemHolder(FriendLiveAdapter adapter) {
	}
}
