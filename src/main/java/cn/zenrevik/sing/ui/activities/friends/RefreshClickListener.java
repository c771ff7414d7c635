/*
 * Click handler on the batch change view; it requests the recommended list again for the current
 * page.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final FriendFindActivity host;

    RefreshClickListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onContentReady();
    }
}
