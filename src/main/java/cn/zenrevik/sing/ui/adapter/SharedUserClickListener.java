/*
 * Opens the profile of the other user on a share item. A tap on the cover puts
 * friendLive.other.uid under "uid" in a Bundle and starts MyHomeNewActivity from the adapter's
 * activity.
 */
package cn.zenrevik.sing.ui.adapter;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.bean.songfriend.FriendLive;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class SharedUserClickListener implements View.OnClickListener {
    final FriendLiveAdapter adapter;
    final FriendLive friendLive;

    SharedUserClickListener(FriendLiveAdapter adapter, FriendLive friendLive) {
        this.adapter = adapter;
        this.friendLive = friendLive;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", this.friendLive.other.uid);
        ActivityNavigator.startActivity(this.adapter.activity, MyHomeNewActivity.class, bundle);
    }
}
