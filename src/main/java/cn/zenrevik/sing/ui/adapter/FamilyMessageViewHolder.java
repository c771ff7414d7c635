package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * contentView and extraView exist only in the type 3 layout and stay null for other types.
 */
class FamilyMessageViewHolder {
	ImageView avatarView;
	TextView titleView;
	TextView timeView;
	TextView contentView;//送禮物的名稱、禮物個數
	TextView extraView;//換算的价格
}
