/*
 * Handles taps on chat-row avatars: it sets the activity's status from the adapter's isHost flag,
 * copies the row position from the view tag into selectedPosition, then calls selectUser.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class MessageClickListener implements View.OnClickListener {

    final LiveMessageAdapter adapter;

    MessageClickListener(LiveMessageAdapter liveMessageAdapter) {
        adapter = liveMessageAdapter;
    }

    @Override
    public void onClick(View view) {
        // Hosts set status 0 and everyone else sets 1.
        if (adapter.isHost) {
            adapter.activity.status = 0;
        } else {
            adapter.activity.status = 1;
        }

        adapter.activity.selectedPosition = (Integer) view.getTag();
        adapter.activity.selectUser();
    }
}
