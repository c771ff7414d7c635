/*
 * Follow button handler for one list row. It carries the adapter, the friend, its position and the
 * row holder, and on click calls unfollow or follow on a new UserLogic according to
 * friend.isPayAtt, passing itself to the result callback.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.view.View;

import cn.zenrevik.sing.bean.Friend;
import cn.zenrevik.sing.logic.UserLogic;

class FollowClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    final Friend friend;
    final int position;
    final FriendViewHolder holder;

    FollowClickListener(FriendAdapter adapter, Friend friend, int position,
            FriendViewHolder holder) {
        this.adapter = adapter;
        this.friend = friend;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UserLogic userLogic = new UserLogic();
        // An isPayAtt of 1 means already followed, so the tap unfollows; any other value follows.
        if (friend.isPayAtt == 1) {
            userLogic.unfollow(adapter.host,
                    friend.uid, new UnfollowCallback(this, userLogic));
        } else {
            userLogic.follow(adapter.host, friend.uid, new FollowCallback(this, userLogic));
        }
    }
}
