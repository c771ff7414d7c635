/*
 * Turns collection download broadcasts into list updates on the activity's adapter. It handles
 * only intents with the collection progress action and a "type" extra of "accomp". The "flag"
 * extra picks the update, and "musicId" names the row.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

class DownloadProgressReceiver2 extends BroadcastReceiver {
    final CollectionActivity activity;

    DownloadProgressReceiver2(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The null check keeps equals off a null action, and any other action is ignored.
        if (action == null || !action.equals("cn.zenrevik.sing.collection.download.progress")) {
            return;
        }
        if ("accomp".equals(intent.getStringExtra("type"))) {
            // A missing flag reads as 0 and falls to the default, which does nothing. For example,
            // flag 25 with progress 40 sets that row to 40, while flag 24 always sets it to 100.
            switch (intent.getIntExtra("flag", 0)) {
                case 24:
                    activity.listAdapter.updateProgress(intent.getStringExtra("musicId"), 100);
                    return;
                case 25:
                    activity.listAdapter.updateProgress(intent.getStringExtra("musicId"), intent.getIntExtra("progress", 0));
                    return;
                case 31:
                    ToastUtils.showShortRes(R.string.tip_download_fail);
                    // The failure toast is shown before the row's state is set to 1.
                    activity.listAdapter.updateState(intent.getStringExtra("musicId"), 1);
                    return;
                case 32:
                    activity.listAdapter.updateState(intent.getStringExtra("musicId"), 2);
                    return;
                default:
                    return;
            }
        }
    }
}
