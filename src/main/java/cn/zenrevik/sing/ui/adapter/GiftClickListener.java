/*
 * Handles taps on gift-row avatars: it sets the activity's status, copies the row position stored
 * in the view tag into selectedPosition, then calls selectUser to act on that row.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class GiftClickListener implements View.OnClickListener {

    final LiveMessageAdapter adapter;

    GiftClickListener(LiveMessageAdapter liveMessageAdapter) {
        adapter = liveMessageAdapter;
    }

    @Override
    public void onClick(View view) {
        // Gift rows always set status 6, whatever the user's role.
        adapter.activity.status = 6;
        adapter.activity.selectedPosition = (Integer) view.getTag();
        adapter.activity.selectUser();
    }
}
