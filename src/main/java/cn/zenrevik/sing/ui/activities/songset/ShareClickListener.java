/*
 * Handles a row's share link. With network and a logged-in user, it refreshes the fragment's list
 * and opens a share panel filled with the song's data; otherwise it shows a fixed toast text.
 * ShareResultListener receives the outcome and reaches the fragment through this listener's
 * adapter field.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.onekeyshare.ShareUtils;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.ToastUtils;

class ShareClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    private final Kge song;

    ShareClickListener(SongListAdapter adapter, Kge song) {
        this.adapter = adapter;
        this.song = song;
    }

    public void onClick(View view) {
        Logger.debug(SongNativeFragment.TAG, "share click");
        if(AppContext.getNetworkHelper().isNetworkAvailable() && UserSession.isLoggedIn()) {
            this.adapter.fragment.refreshList();
            ShareUtils shareUtils = new ShareUtils(this.adapter.fragment.activity, new ShareResultListener(this));
            shareUtils.setShareDesc(UserSession.getUser().headUrl);
            // The artist falls back to the user's nickname when the song has no author, so a row
            // with a null author is shared under the nickname.
            shareUtils.setArtistName(this.song.author == null?UserSession.getNickname():this.song.author);
            shareUtils.setSongName(this.song.title);
            shareUtils.setIsSinging(true);
            // The share link is built from the song's kid.
            shareUtils.setShareLink(KsingUrls.asText(this.song.kid));
            shareUtils.show();
        } else {
            ToastUtils.showShortText("\u7f51\u7edc\u4e0d\u901a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        }

    }
}
