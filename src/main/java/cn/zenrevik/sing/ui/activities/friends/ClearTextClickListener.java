/*
 * Click handler that empties the host's search input; the text watcher on that input sees the
 * change like any other edit.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final FriendFindActivity host;

    ClearTextClickListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.searchInput.setText("");
    }
}
