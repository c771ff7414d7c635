/*
 * Adds one message to the private chat list. If the private tab (index 1) is showing, it scrolls
 * to the newest entry only when the list is already at the bottom, and otherwise shows the rocket
 * icon. On any other tab it shows the queue badge instead.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import org.json.JSONObject;

class UserListUpdateRunnable implements Runnable {
    final LiveRoomActivity activity;
    final JSONObject json;

    UserListUpdateRunnable(LiveRoomActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        activity.privateChatAdapter.addMessage(json);
        activity.privateChatAdapter.notifyDataSetChanged();
        if (activity.currentTab == 1) {
            if (activity.tabListView.isAtBottom()) {
                activity.tabListView.scrollToBottom(activity.currentTab);
            } else {
                activity.rocketIcon.setVisibility(View.VISIBLE);
            }
        } else {
            activity.queueBadge.setVisibility(View.VISIBLE);
        }
    }
}
