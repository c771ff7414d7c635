/*
 * Caches the views of one nearby-work row so the adapter can rebind a recycled row without looking
 * the views up again; it also keeps its adapter.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.widget.ImageView;
import android.widget.TextView;

class NearWorkViewHolder {

    final NearWorkAdapter adapter;

    NearWorkViewHolder(NearWorkAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView cover;
    TextView title;
    TextView userName;
    TextView distance;

    TextView playCount;
    TextView giftCount;
    TextView transCount;
    TextView commentCount;

    ImageView genderIcon;

}
