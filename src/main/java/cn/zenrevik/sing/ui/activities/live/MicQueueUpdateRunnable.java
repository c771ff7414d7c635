/*
 * Refreshes the mic-queue area from a new list of queued users, treating the first user as the
 * current singer. The singer's name and avatar come from the entry in the room user adapter that
 * has the same uid, while the song name comes from the queue entry itself. Whether that uid is the
 * logged-in user's decides between showing the mic status view and the follow button. The queue
 * adapter's contents are then replaced with the new list and the count is updated.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.UrlUtils;

import java.util.List;

class MicQueueUpdateRunnable implements Runnable {
    final LiveRoomActivity activity;
    final List users;

    MicQueueUpdateRunnable(LiveRoomActivity activity, List users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public void run() {
        if (users.size() > 0) {
            LiveUser user = (LiveUser) users.get(0);
            // Without a loaded user list the whole update stops here, so the queue list below is
            // not refreshed either.
            if (activity.userAdapter.getUsers() == null) {
                return;
            }
            // If no uid matches, the name and avatar from the previous update stay on screen.
            for (int i = 0; i < activity.userAdapter.getUsers().size(); i++) {
                if (user.getUid().equals(activity.userAdapter.getUsers().get(i).getUid())) {
                    activity.micNameView.setText(activity.userAdapter.getUsers().get(i).getNickname());
                    activity.imageLoader.displayImage(UrlUtils.withImageSize(activity.userAdapter.getUsers().get(i).getPhoto(), 's'), activity.micAvatar, activity.avatarOptions);
                    break;
                }
            }
            if (user.getUid().equals(UserSession.getUid())) {
                activity.micStatusView.setVisibility(View.VISIBLE);
                activity.followSingerButton.setVisibility(View.GONE);
            } else {
                activity.micStatusView.setVisibility(View.GONE);
                activity.followSingerButton.setVisibility(View.VISIBLE);
            }
            activity.songNameView.setText(user.getSongname());
        } else {
            // An empty queue resets the singer name, avatar and song to placeholder text and the
            // default avatar.
            activity.micNameView.setText("暂无排麦");
            activity.micAvatar.setImageResource(R.drawable.default_avatar);
            activity.songNameView.setText("暂无歌曲");
        }
        activity.micListAdapter.clearUsers();
        activity.updateQueueCount(users.size());
        activity.micListAdapter.addUsers(users);
        activity.micListAdapter.notifyDataSetChanged();
    }
}
