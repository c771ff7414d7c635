package cn.zenrevik.sing.ui.activities.songset;

import android.os.Message;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.logic.MusicListLogic;

import java.io.IOException;
import java.util.List;

class HotSingerLoadTask implements Runnable {
    private final HotSingerActivity activity;

    HotSingerLoadTask(HotSingerActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the singer type's songs and hands the result to the activity's handler.
     */
    public void run() {
        MusicListLogic logic = new MusicListLogic();
        List<Music> musics = null;

        try {
            musics = logic.getMusicsBySingerType(this.activity.singerTypeId);
        } catch (IOException e) {
            // A network error is only logged; the message is still sent, with a null list.
            e.printStackTrace();
        }

        Message message = this.activity.handler.obtainMessage();
        message.what = 0;
        message.obj = musics;
        this.activity.handler.sendMessage(message);
    }
}
