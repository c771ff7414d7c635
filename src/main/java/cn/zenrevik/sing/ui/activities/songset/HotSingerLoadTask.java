/*
 * Background job that fetches the hot-singer sub-list for the activity's singerTypeId and posts
 * the result to the activity's handler as a what-0 message.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Message;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.logic.MusicListLogic;

import java.util.List;

class HotSingerLoadTask implements Runnable {
    private final HotSingerActivity activity;

    HotSingerLoadTask(HotSingerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MusicListLogic logic = new MusicListLogic();
        // A failed request gives a null list; the message is still sent.
        List<Music> musics = logic.fetchHotSingerSubList(this.activity.singerTypeId);

        // obtainMessage ties the message to this handler, so sendMessage delivers it on the
        // handler's own thread.
        Message message = this.activity.handler.obtainMessage();
        message.what = 0;
        message.obj = musics;
        this.activity.handler.sendMessage(message);
    }
}
