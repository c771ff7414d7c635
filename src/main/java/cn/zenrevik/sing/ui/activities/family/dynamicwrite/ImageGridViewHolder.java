/*
 * Holds the detail, check, title and image views of one grid cell, plus the adapter it belongs to,
 * so a reused cell needs no view lookups.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.widget.ImageView;
import android.widget.TextView;

class ImageGridViewHolder {
    TextView detailView;
    ImageView checkView;
    TextView titleView;
    ImageView imageView;
    final ImageBucketAdapter host;

    ImageGridViewHolder(ImageBucketAdapter host) {
        this.host = host;
    }
}
