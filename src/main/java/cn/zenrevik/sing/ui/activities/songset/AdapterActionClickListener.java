/*
 * Click handler for a row's play button; every click toggles playback on the adapter's fragment,
 * whichever row the button belongs to.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

class AdapterActionClickListener implements View.OnClickListener {
    private final SongListAdapter adapter;

    AdapterActionClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        this.adapter.fragment.togglePlayback();
    }
}
