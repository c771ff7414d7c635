/*
 * Turns download progress broadcasts into updates on the search result adapter. It acts on one
 * action string, and only when the "type" extra is "accomp" and the adapter exists. Each handled
 * flag value selects a single adapter call, and any other flag is ignored.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * 接收下载进度更新广播receiver
 */
class DownloadProgressReceiver extends BroadcastReceiver {
    final SearchActivity activity;

    DownloadProgressReceiver(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The null check on action guards the equals call. A broadcast that arrives while
        // musicAdapter is still null is dropped.
        if (action != null && action.equals("cn.zenrevik.sing.download.progress") && this.activity.musicAdapter != null && "accomp".equals(intent.getStringExtra("type"))){
            // Missing int extras read as 0, which matches no case below, so such a broadcast
            // changes nothing.
            int flag = intent.getIntExtra("flag", 0);
            int progress = intent.getIntExtra("progress",0);
            String musicId = intent.getStringExtra("musicId");
            switch (flag) {
                case 31:
                    ToastUtils.showShortRes(R.string.download_fail_tips);
                    this.activity.musicAdapter.updatePlayState(musicId, 1);
                    break;
                // Flag 24 forces progress to 100 regardless of the "progress" extra.
                case 24:
                    this.activity.musicAdapter.updateProgress(musicId, 100);
                    break;
                case 25:
                    this.activity.musicAdapter.updateProgress(musicId, progress);
                    break;
                case 32:
                    this.activity.musicAdapter.updatePlayState(musicId, 2);
                    break;
            }
        }
    }
}
