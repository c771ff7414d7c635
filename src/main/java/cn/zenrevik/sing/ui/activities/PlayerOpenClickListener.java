/*
 * Play button click: refreshes MainActivity when its instance exists, then toggles the activity's
 * current player, whichever row that belongs to.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

class PlayerOpenClickListener implements View.OnClickListener {

    final CollectionAdapter adapter;

    PlayerOpenClickListener(final CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().refresh();
        }
        this.adapter.activity.togglePlay();
    }

}
