/*
 * Plain holder for the view references of one collection list row, plus the owning activity. Its
 * fields are filled and read by code outside this class.
 */
package cn.zenrevik.sing.ui.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;

class CollectionViewHolder {
    final CollectionActivity activity;
    RelativeLayout rootLayout;
    TextView titleView;
    TextView artistView;
    ImageView coverImage;
    Button actionButton;
    RelativeLayout progressLayout;
    /**
     * Progress widget for the row; it sits inside progressLayout together with statusView and
     * sizeView.
     */
    ProgressButtonView progressButton;
    TextView statusView;
    SeekBar seekBar;
    TextView sizeView;

    CollectionViewHolder(CollectionActivity activity) {
        this.activity = activity;
    }
}
