/*
 * Handles taps on a nearby-user row's follow control. Logged-out users get the login dialog.
 * Otherwise the row position in the view tag selects the user: attention type 0 sends a follow
 * request, type 1 asks for confirmation before unfollowing, and any other type does nothing.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.NearUser;
import cn.zenrevik.sing.ui.manager.UserSession;

class AttentionClickListener implements View.OnClickListener {

    final NearUserAdapter adapter;

    AttentionClickListener(NearUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearuser_title:
                if (UserSession.isLoggedIn()) {
                    // The tag is the position set in getView; saving it on the adapter lets later
                    // callbacks find the row that was tapped.
                    adapter.clickedPosition = (Integer) v
                            .getTag();
                    NearUser user = adapter.users
                            .get(adapter.clickedPosition);
                    switch (user.getAttType()) {
                        case 0:
                            adapter.changeFollowState(true, user.getUid());
                            break;
                        case 1:
                            adapter
                                    .showUnfollowDialog(user.getUid());
                            break;
                    }
                } else {
                    adapter.showLoginDialog();
                }
                break;
        }
    }

}
