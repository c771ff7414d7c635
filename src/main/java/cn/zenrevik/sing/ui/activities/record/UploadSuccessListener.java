package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.ui.manager.WorkUploadManager;
import cn.zenrevik.sing.util.LocationUtil;

/**
 * Listener invoked when the work upload succeeds.
 */
class UploadSuccessListener implements WorkUploadManager.UploadListener {
    private final SingAddCoverActivity singAddCoverActivity;

    UploadSuccessListener(SingAddCoverActivity singAddCoverActivity) {
        this.singAddCoverActivity = singAddCoverActivity;
    }

    @Override
    public void success(Kge kge) {
        // The activity may be gone by the time the upload ends, so the button is only touched
        // while it is alive.
        if (!singAddCoverActivity.isDestroyed && singAddCoverActivity.publishText != null) {
            singAddCoverActivity.publishText.setEnabled(true);
        }

        // A null result enables publish again but skips the stored work, the token and navigation.
        if (kge != null) {
            // SongMainActivity, opened below, shows the uploaded work from App.getKge().
            ((cn.zenrevik.sing.context.App) singAddCoverActivity.getApplication()).setKge(kge);

            singAddCoverActivity.uploadToken = kge.kid;
            // Each successful upload creates a new LocationUtil that reports to lbsListener.
            singAddCoverActivity.locationUtil = new LocationUtil(singAddCoverActivity, singAddCoverActivity.lbsListener);

            singAddCoverActivity.openSongMain();
        }
    }
}
