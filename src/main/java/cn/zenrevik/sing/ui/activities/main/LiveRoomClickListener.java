/*
 * Routes clicks on LiveRoomFragment's live-room header by view id. The title opens room search for
 * anyone. Each of the three icons needs a login according to UserSession: they open the
 * collection-room screen, the recent-room screen, or the fragment's enterLiveRoom() flow. Without
 * a login, the fragment shows a login dialog with R.string.msg_need_login.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.live.MyCollectionRoomActivity;
import cn.zenrevik.sing.ui.activities.live.MyRecentRoomActivity;
import cn.zenrevik.sing.ui.activities.live.RoomSearchActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.ui.manager.UserSession;

class LiveRoomClickListener implements View.OnClickListener {

    final LiveRoomFragment fragment;

    LiveRoomClickListener(LiveRoomFragment liveRoomFragment) {
        fragment = liveRoomFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_room_title_tv:
                // Search needs no login, unlike every icon case below.
                ActivityNavigator.open(fragment.getActivity(), RoomSearchActivity.class);
                break;
            case R.id.live_room_icon1:
                if (UserSession.isLoggedIn()) {
                    ActivityNavigator.open(fragment.getActivity(), MyCollectionRoomActivity.class);
                } else {
                    // Anonymous users stay on the fragment; only the dialog appears.
                    fragment.showLoginDialog(R.string.msg_need_login);
                }
                break;
            case R.id.live_room_icon2:
                if (UserSession.isLoggedIn()) {
                    ActivityNavigator.open(fragment.getActivity(), MyRecentRoomActivity.class);
                } else {
                    fragment.showLoginDialog(R.string.msg_need_login);
                }
                break;
            case R.id.live_room_icon3:
                if (UserSession.isLoggedIn()) {
                    fragment.enterLiveRoom();
                } else {
                    fragment.showLoginDialog(R.string.msg_need_login);
                }
                break;
            // Views with any other id that share this listener are ignored.
            default:
                break;
        }
    }
}
