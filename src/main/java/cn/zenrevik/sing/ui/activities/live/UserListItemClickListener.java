/*
 * For each tab it first records the clicked position. It then sets status to the tab's index, 0 to
 * 3, and resolves selectedUser through findSelectedUser before opening that tab's action. Public
 * chat reacts only to rows whose cmd is "channel". The audience tab ignores its last row. The mic
 * tab skips row 0 and opens showMicDialog for your own row, or for users you outrank.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.ui.manager.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches list item clicks based on the currently selected tab.
 */
class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final LiveRoomActivity activity;

    UserListItemClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stored on every click, even when the chosen branch then does nothing.
        activity.selectedPosition = position;
        switch (activity.currentTab) {
            case 0:
                String cmd = "";
                try {
                    // If the message has no "cmd" key the exception is printed and cmd stays "",
                    // so the click is ignored.
                    cmd = activity.publicChatAdapter.getMessages().get(position).getString("cmd");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (cmd.equals("channel")) {
                    activity.status = 0;
                    activity.selectedUser = activity.findSelectedUser();
                    activity.onRecordMicClick();
                }
                break;
            case 1:
                activity.status = 1;
                activity.selectedUser = activity.findSelectedUser();
                activity.onLiveMicClick();
                break;
            case 2:
                // Example: with 10 rows, position 9 is ignored and positions 0 to 8 open the user
                // card.
                if (position != activity.userAdapter.getCount() - 1) {
                    activity.status = 2;
                    activity.selectedUser = activity.findSelectedUser();
                    activity.showUserCard();
                }
                break;
            case 3:
                // Row 0 of the mic tab is skipped. showMicDialog gets true as its second argument
                // only when row 1 holds the singer.
                if (position >= 1) {
                    activity.status = 3;
                    activity.selectedUser = activity.findSelectedUser();
                    // Looks up the clicked uid in the activity's user list; a null result means a
                    // non-self row opens no dialog.
                    LiveUser lu = activity.findUserByUid(activity.selectedUser.getUid());
                    if (activity.selectedUser.getUid().equals(UserSession.getUid())) {
                        activity.showMicDialog(true, activity.selectedUser.getUid().equals(activity.singerUid) && position == 1);
                    } else if (lu != null && Integer.parseInt(activity.selfRoleLevel) > Integer.parseInt(lu.getRole())) {
                        boolean z;
                        LiveRoomActivity liveRoomActivity = activity;
                        // True only when the clicked user is the singer and sits at row 1; the
                        // singer at any other row gets false.
                        if (activity.selectedUser.getUid().equals(activity.singerUid) && position == 1) {
                            z = true;
                        } else {
                            z = false;
                        }
                        liveRoomActivity.showMicDialog(false, z);
                    }
                }
                break;
            default:
                break;
        }
    }
}
