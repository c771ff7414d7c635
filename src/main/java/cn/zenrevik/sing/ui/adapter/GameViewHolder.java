/*
 * Caches the five child views GameListAdapter.getView needs from each item_game row.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GameViewHolder {
    RelativeLayout container;
    ImageView cover;
    ImageView stateIcon;
    TextView stateText;
    View stateBar;
}
