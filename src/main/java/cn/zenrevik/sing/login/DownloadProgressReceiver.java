/*
 * Receives the "accomp" collection download broadcasts for the player. Flag 24 switches the
 * current work to its downloaded local file, flag 31 skips to the next item, and other flags are
 * ignored.
 */
package cn.zenrevik.sing.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.zenrevik.sing.logic.SingFilePaths;

// 伴奏下载进度广播接收器，处理 flag 24/31
class DownloadProgressReceiver extends BroadcastReceiver {
    /**
     * No constructor sets this, so it must be assigned before a broadcast with flag 24 or 31
     * arrives.
     */
    PlayController controller;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action != null && action.equals("cn.zenrevik.sing.collection.download.progress")) {
            String type = intent.getStringExtra("type");
            if("accomp".equals(type)) {
                int flag = intent.getIntExtra("flag", 0);
                intent.getIntExtra("progress", 0);
                intent.getStringExtra("musicId");

                switch(flag) {
                    case 24: // 下载完成，播放本地文件
                        // The local path is built from the controller's current mtv.kid, not from
                        // the broadcast's musicId.
                        this.controller.mediaUrl = (new SingFilePaths()).getDownloadFilePath(this.controller.mtv.kid);
                        Log.e("localPlayUrl", this.controller.mediaUrl);
                        this.controller.playMedia(this.controller.mediaUrl);
                        break;
                    case 31: // 播放下一首
                        // There is no break here, but default is empty, so falling through does
                        // nothing more.
                        this.controller.playNext();
                    default:
                }
            }
        }
    }
}
