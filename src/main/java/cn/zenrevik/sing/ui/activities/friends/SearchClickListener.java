/*
 * Click handler on the search button; it runs the host's search with the current input text.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final FriendFindActivity host;

    SearchClickListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.search();
    }
}
