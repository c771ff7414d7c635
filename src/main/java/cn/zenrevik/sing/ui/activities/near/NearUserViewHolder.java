/*
 * Caches the views of one nearby-user row so the adapter can rebind a recycled row without looking
 * the views up again; it also keeps its adapter.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class NearUserViewHolder {

    final NearUserAdapter owner;

    NearUserViewHolder(NearUserAdapter owner) {
        this.owner = owner;
    }

    CircleImageView avatar;
    TextView nameView;
    TextView infoView;
    ImageView genderIcon;
    TextView timeView;
    TextView distanceView;
    TextView tagView;

}
