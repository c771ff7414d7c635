/*
 * Listens for download-progress broadcasts and turns each one into an update on the owning
 * SongListActivity's adapter or empty view. The int extra "flag" selects the action, and the
 * "musicId" extra selects the row. Flag 24 sets that row's progress to 100, flag 25 passes on the
 * reported progress, flags 31 and 32 set the play state to 1 and 2, and flag 35 shows the empty
 * view.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * Only "cn.zenrevik.sing.download.progress" broadcasts with type "accomp" are acted on. While the
 * adapter is null, everything is ignored, including flag 35.
 */
class DownloadProgressReceiver extends BroadcastReceiver {
    final SongListActivity activity;

    DownloadProgressReceiver(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || !action.equals("cn.zenrevik.sing.download.progress"))
            return;
        if (activity.adapter != null) {
            String type = intent.getStringExtra("type");
            if ("accomp".equals(type)) {
                // A missing flag or progress extra defaults to 0, and flag 0 falls to the default
                // branch, so such a broadcast changes nothing.
                int flag = intent.getIntExtra("flag", 0);
                int progress = intent.getIntExtra("progress", 0);
                // musicId is passed to the adapter unchecked and may be null when the extra is
                // absent.
                String musicId = intent.getStringExtra("musicId");

                switch (flag) {
                    case 24:
                        // The progress extra is ignored here; the row is forced to 100.
                        activity.adapter.updateProgress(musicId, 100);
                        break;

                    case 25:
                        activity.adapter.updateProgress(musicId, progress);
                        break;

                    case 31:
                        ToastUtils.showShortRes(R.string.label_cancel_downloading);
                        activity.adapter.updatePlayState(musicId, 1);
                        break;

                    case 32:
                        activity.adapter.updatePlayState(musicId, 2);
                        break;

                    case 35:
                        // This only reveals the empty view; nothing here hides it again.
                        activity.emptyView.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }

            }
        }
    }
}
