/*
 * Opens MyHomeNewActivity for the tapped friend, passing its uid and nickname in a Bundle under
 * the keys uid and uname.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.Friend;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendFindActivity host;

    FriendItemClickListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position >= 1) {
            // Adapter index is position minus 1: tapping position 3 opens the adapter's item at
            // index 2.
            Friend item = (Friend) host.adapter.getItem(position -
                    1);
            Bundle bundle = new Bundle();
            bundle.putString("uid", item.uid);
            bundle.putString("uname", item.nickName);
            ActivityNavigator.startActivity(host, MyHomeNewActivity.class, bundle);
        }
    }
}
