/*
 * Reacts to player state changes for the row at the fragment's position. That row's play button
 * shows the pause image while the state is Active and the play image otherwise. On Complete, the
 * fragment closes playback, clears the selection on every record and redraws the list.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.Button;
import android.widget.RelativeLayout;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class PlaybackStateListener implements OnStateChangedListener {
    private final SongNativeFragment fragment;

    PlaybackStateListener(SongNativeFragment fragment) {
        this.fragment = fragment;
    }

    public void onStateChanged(PlayerState state) {
        if(this.fragment.player != null && this.fragment.listView != null) {
            RelativeLayout itemLayout = (RelativeLayout)this.fragment.listView.findViewWithTag("item" + this.fragment.position);
            if(itemLayout != null) {
                Button playButton = (Button)itemLayout.findViewById(R.id.play);
                if(state == PlayerState.Active) {
                    playButton.setBackgroundResource(R.drawable.btn_pause_ksing);
                } else {
                    playButton.setBackgroundResource(R.drawable.btn_play_ksing);
                }
            }

            // Completion handling sits outside the row lookup, so it still runs when the row's
            // view is not found.
            if(state == PlayerState.Complete) {
                this.fragment.close();
                if(this.fragment.adapter != null) {
                    this.fragment.clearClicked(this.fragment.records);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            }
        }

    }
}
