/*
 * Holds one member row's child views. getView stores it as the row's tag so recycled rows skip
 * findViewById.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class MemberViewHolder {
    CircleImageView avatar;
    ImageView roleIcon;
    TextView nameView;
    TextView hotView;
    TextView rankView;
    TextView operateButton;
    TextView manageButton;
    TextView actionTag;
}
