package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views of one row, stored as the row's tag.
 */
class SuperStarViewHolder {
    final SuperStarAdapter adapter;
    ImageView avatar;
    TextView fansText;
    TextView userName;
    TextView hotText;
    TextView rankText;
    TextView worksText;
    TextView visitorsText;
    TextView familyNameText;
    TextView badgeText;

    SuperStarViewHolder(SuperStarAdapter adapter) {
        this.adapter = adapter;
    }

}
