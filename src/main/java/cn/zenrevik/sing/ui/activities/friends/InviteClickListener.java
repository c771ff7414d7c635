/*
 * Click handler on the batch follow view; it calls followAllRecommended, which does the login and
 * list checks.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
    final FriendFindActivity host;

    InviteClickListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.followAllRecommended();
    }
}
