/*
 * Handles the outcome of the recording screen's permission request. On success it attaches
 * home-key and phone-state listeners to the activity. It then either starts recording straight
 * away when no music is set, or registers a download-progress receiver and picks
 * ensureOriginalAudio or startPlayback from the intent's flag extra. On failure it shows a toast
 * for each denied permission, or a general one if neither is denied, and always closes the
 * activity.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.IntentFilter;
import android.content.pm.PackageManager;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.listener.HomeListener;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.util.ToastUtils;

class SingPermissionCallback extends PermissionCallback {
    final SingActivity activity;

    SingPermissionCallback(SingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode) {
        activity.homeListener = new HomeListener(activity);
        activity.homeListener.setOnHomeKeyPressedListener(
                new SingRecordHomeListener(this));
        activity.homeListener.startListening();
        MobliePhoneState.getInstance().register(activity, new RecordPhoneListener(this));
        // With no song there is no accompaniment to fetch or play, so recording begins directly.
        if (activity.music == null) {
            activity.recordController.startRecording(0);
        } else {
            activity.networkReceiver = new DownloadProgressReceiver(activity);
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.zenrevik.sing.download.progress");
            activity.registerReceiver(activity.networkReceiver, filter);
            activity.localPath = activity.getIntent().getStringExtra("flag");
            // Only the exact flag value IWantSing takes the ensureOriginalAudio path; a missing
            // flag or any other value goes to startPlayback.
            if (activity.localPath != null && "IWantSing".equals(activity.localPath)) {
                activity.ensureOriginalAudio();
            } else {
                activity.startPlayback();
            }
        }
    }

    @Override
    public void onFail(int requestCode, String[] perms, int[] grantResults) {
        // Index 0 is treated as the microphone result and index 1 as the accompaniment one; with
        // fewer than two results no toast is shown, but the activity still finishes below.
        if (grantResults != null && grantResults.length > 1) {
            boolean showed = false;
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortRes(R.string.sing_tip_record_setting_microphone);
                showed = true;
            }

            if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortRes(R.string.sing_tip_record_setting_accompaniment);
                showed = true;
            }

            if (!showed) {
                ToastUtils.showShortRes(R.string.sing_tip_record_setting);
            }
        }

        activity.finish();
    }
}
