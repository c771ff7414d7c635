/*
 * Caches the five child views of one ranking row, so RankAdapter.getView looks them up only once
 * per inflated view. The adapter reference is stored but never read here.
 */
package cn.zenrevik.sing.login;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final RankAdapter adapter;

    ViewHolder(RankAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatar;
    TextView costText;
    TextView rankNameText;
    TextView nameText;
    TextView rankText;
}
