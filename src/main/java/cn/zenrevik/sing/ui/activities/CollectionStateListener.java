package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

/**
 * Reacts to player state changes for the row at activity.position. It sets the play button
 * background for Active versus any other state. On Complete it releases the player, clears every
 * clicked flag and picks the next playable index, wrapping to the start after the last row. It
 * then clicks a freshly built row for that index to start the next item.
 */
class CollectionStateListener implements OnStateChangedListener {

    final CollectionActivity activity;

    CollectionStateListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(final PlayerState state) {
        if (this.activity.player != null
                && this.activity.listView != null) {

            final String tag = "item" + this.activity.position;
            final RelativeLayout layout = (RelativeLayout) this.activity.listView.findViewWithTag(tag);
            if (layout != null) {
                final Button button = (Button) layout
                        .findViewById(R.id.play_button);
                if (state == PlayerState.Active) {
                    button.setBackgroundResource(R.drawable.playstart_btn_selector);
                } else {
                    button.setBackgroundResource(R.drawable.playstop_btn_selector);
                }
            }
            // 播放完成后自动播放下一个歌曲
            if (state == PlayerState.Complete) {
                this.activity.releasePlayer();
                if (this.activity.listAdapter != null) {
                    this.activity.clearClickedState(this.activity.mtvData);
                    this.activity.listAdapter
                            .notifyDataSetChanged();
                }
                // Example: with 5 rows, finishing row 4 searches from index 0, and finishing row 2
                // searches from index 3.
                int position = 0;
                if (this.activity.position == this.activity.listAdapter
                        .getMtvList().size() - 1) {
                    position = this.activity.findPlayableIndex(0);
                } else {
                    position = this.activity.findPlayableIndex(this.activity.position + 1);
                }
                // getItem returns a new row built by getView, so performClick fires the click
                // listener set on the row view there, not on the view shown in the list.
                final View itemView = (View) this.activity.listAdapter
                        .getItem(position);
                itemView.performClick();
                this.activity.listAdapter
                        .notifyDataSetChanged();
            }
        }
    }

}
