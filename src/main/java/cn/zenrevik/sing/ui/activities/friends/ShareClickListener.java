/*
 * Click handler on the invite button in the title bar; it opens a new ShareDialog over the host
 * activity.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.view.View;

import cn.zenrevik.onekeyshare.ShareDialog;

class ShareClickListener implements View.OnClickListener {
    final FriendFindActivity host;

    ShareClickListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        new ShareDialog(host).show();
    }
}
