/*
 * Holds a row's title, subtitle and progress button views; no behaviour.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;

class FriendLiveViewHolder {
    TextView titleView;
    TextView subtitleView;
    ProgressButtonView progressButton;
}
