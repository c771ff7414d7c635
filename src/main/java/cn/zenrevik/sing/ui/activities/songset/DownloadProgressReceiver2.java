/*
 * Receives download-progress broadcasts and forwards accompaniment download events to the
 * activity's two song fragments. Only intents with the progress action and a type extra of
 * "accomp" pass; the flag extra selects the event, and musicId names the song. Flags 24, 25, 31
 * and 32 update both checkedFragment and setFragment, and are dropped entirely if either fragment
 * is still null; flag 33 needs only checkedFragment. Any other flag value is ignored.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

class DownloadProgressReceiver2 extends BroadcastReceiver {
    private final SongMainActivity activity;

    DownloadProgressReceiver2(SongMainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is null-checked first, and "accomp".equals also tolerates a missing type
        // extra.
        if(action != null && action.equals("cn.zenrevik.sing.download.progress") && "accomp".equals(intent.getStringExtra("type"))) {
            int flag = intent.getIntExtra("flag", 0);
            // Progress defaults to 0 when the extra is absent, and only the flag 25 branch reads
            // it.
            int progress = intent.getIntExtra("progress", 0);
            String musicId = intent.getStringExtra("musicId");
            switch(flag) {
                case 24:
                    if(this.activity.checkedFragment != null && this.activity.setFragment != null) {
                        this.activity.checkedFragment.onSongAdded(musicId);
                        this.activity.setFragment.setSongFull(musicId);
                    }
                    break;
                case 25:
                    if(this.activity.checkedFragment != null && this.activity.setFragment != null) {
                        this.activity.checkedFragment.setProgress(musicId, progress);
                        this.activity.setFragment.setSongProgress(musicId, progress);
                    }
                    break;
                case 31:
                    if(this.activity.checkedFragment != null && this.activity.setFragment != null) {
                        // The failure toast sits inside the null check, so it is not shown while
                        // either fragment is missing.
                        ToastUtils.showShortRes(R.string.download_failed);
                        this.activity.checkedFragment.markSongFailed(musicId);
                        this.activity.setFragment.setSongFailed(musicId);
                    }
                    break;
                case 32:
                    if(this.activity.checkedFragment != null && this.activity.setFragment != null) {
                        this.activity.checkedFragment.onSongComplete(musicId);
                        this.activity.setFragment.setSongDone(musicId);
                    }
                    break;
                case 33:
                    if(this.activity.checkedFragment != null) {
                        this.activity.checkedFragment.markSongPending(musicId);
                    }
            }
        }

    }
}
