/*
 * Starts playback from a tapped song slot by sending the navigator the wids of every loaded item,
 * this slot's item index and the adapter's source string.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

class SquareMoreItemClickListener implements View.OnClickListener {

    final SquareAboutMoreAdapter adapter;
    final int position;

    SquareMoreItemClickListener(SquareAboutMoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.playSongs(adapter.activity
                , adapter.getWids(adapter.recommendMore.getList())
                , this.position
                , adapter.source);
    }
}
