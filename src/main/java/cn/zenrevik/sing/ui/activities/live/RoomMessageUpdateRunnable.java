/*
 * Adds one message to the public chat list. If the public tab (index 0) is showing and already
 * scrolled to the bottom, it follows the newest entry; otherwise it shows the rocket icon rather
 * than moving the list.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

// Update lists
class RoomMessageUpdateRunnable implements Runnable {
    final LiveRoomActivity activity;
    final boolean notify;
    final JSONObject json;

    RoomMessageUpdateRunnable(LiveRoomActivity activity, boolean notify, JSONObject json) {
        this.activity = activity;
        this.notify = notify;
        this.json = json;
    }

    @Override
    public void run() {
        String id;
        // Notifying messages first resolve the nickname from their id; a missing id skips this
        // silently, and the message is still added.
        if (notify) {
            try {
                id = json.getString("id");
                activity.publicChatAdapter.resolveNickname(id, json);
            } catch (JSONException e) {}
        }
        activity.publicChatAdapter.addMessage(json);
        activity.publicChatAdapter.notifyDataSetChanged();
        if (activity.currentTab == 0) {
            if (activity.tabListView.isAtBottom()) {
                activity.tabListView.scrollToBottom(activity.currentTab);
            } else {
                activity.rocketIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
