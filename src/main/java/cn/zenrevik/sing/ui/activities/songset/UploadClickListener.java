/*
 * Handles a row's upload link, which needs network and a logged-in user. If the recording file is
 * missing on disk, it offers to delete the row. Otherwise it refreshes the list and opens
 * SingAddCoverActivity with the song passed as the serializable "kge" extra.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.ui.activities.record.SingAddCoverActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;

class UploadClickListener implements View.OnClickListener {
    private final SongListAdapter adapter;
    private final Kge song;
    private final int position;

    UploadClickListener(SongListAdapter adapter, Kge song, int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }

    public void onClick(View view) {
        Logger.debug(SongNativeFragment.TAG, "upload click");
        if(AppContext.getNetworkHelper().isNetworkAvailable()) {
            // Without login, a login dialog with the login tip string is shown; without network, a
            // fixed toast text appears instead.
            if(UserSession.isLoggedIn()) {
                // recordFileExists receives the song's id and date, the same two fields
                // DeleteSongThread uses to name the audio file.
                if(!this.adapter.fragment.recordFileExists(this.song.id, this.song.date)) {
                    this.adapter.fragment.confirmDelete(this.song, this.position);
                } else {
                    this.adapter.fragment.refreshList();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("kge", this.song);
                    ActivityNavigator.startActivity(this.adapter.fragment.activity, SingAddCoverActivity.class, bundle);
                }
            } else {
                this.adapter.fragment.showLoginDialog(R.string.login_dialog_tip);
            }
        } else {
            ToastUtils.showShortText("\u7f51\u7edc\u4e0d\u901a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
        }

    }
}
