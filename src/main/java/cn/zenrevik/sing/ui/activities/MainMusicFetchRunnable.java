/*
 * Looks up the accompaniment link and then the music link for one song inside run(), and sends
 * both to mainHandler as message 0.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Message;

import cn.zenrevik.sing.bean.ASLResult;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.logic.MediaFileLocator;

/**
 * 查找防盗链
 * 
 * 
 */
class MainMusicFetchRunnable implements Runnable {

    final MainActivity activity;

    final Music music;

    MainMusicFetchRunnable(MainActivity activity, Music music) {
        this.activity = activity;
        this.music = music;
    }

    @Override
    public void run() {
        MediaFileLocator mediaFileLocator = new MediaFileLocator();
        ASLResult result1 = mediaFileLocator.queryAccompanimentLink(music.getId());
        ASLResult result2 = mediaFileLocator.queryMusicLink(music.getId());
        // Index 0 holds the accompaniment and index 1 the music; MainPlayHandler reads them in
        // that order as the two download URLs, and the song travels in the data bundle under
        // music.
        ASLResult[] result = new ASLResult[]{result1, result2};
        Message hintMessage = activity.mainHandler.obtainMessage();
        hintMessage.what = 0;
        hintMessage.obj = result;
        hintMessage.getData().putSerializable("music", music);
        activity.mainHandler.sendMessage(hintMessage);
    }
}
