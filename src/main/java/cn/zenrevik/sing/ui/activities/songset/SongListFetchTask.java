/*
 * Background job that fetches one page of songs, choosing the MusicListLogic call by activity.flag
 * and passing start and end through. It always posts exactly one message to activity.handler, with
 * the list in obj.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Message;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.logic.MusicListLogic;

import java.io.IOException;
import java.util.List;

class SongListFetchTask implements Runnable {
    final SongListActivity activity;
    final int start;
    final int end;

    SongListFetchTask(SongListActivity activity, int start, int end) {
        this.activity = activity;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        MusicListLogic logic = new MusicListLogic();
        List<Music> list = null;
        Message msg = activity.handler.obtainMessage();
        // Stays 2 unless an IOException changes it to 1, which SongListHandler treats as a no-op
        // beyond hiding content.
        msg.what = 2;

        if ("singerSongList".equals(activity.flag)) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                list = logic.fetchSingerSongList(activity.listId, start, end);
            } catch (IOException e) {
                Logger.log(e);
                msg.what = 1;
            }
        } else if ("subSongList".equals(activity.flag)) {
            try {
                list = logic.fetchSubList(activity.listId, start, end);

            } catch (IOException e) {
                Logger.log(e);
                msg.what = 1;
            }
        }

        // obj is null when the flag matches neither branch or a fetch failed; a null list with
        // what 2 makes SongListHandler only stop loading.
        msg.obj = list;
        activity.handler.sendMessage(msg);

    }
}
