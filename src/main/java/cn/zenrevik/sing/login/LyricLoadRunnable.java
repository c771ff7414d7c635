/*
 * Background job started by LyricViewController.loadLyric. It loads the lyric for the given key
 * through MusicBusiness and posts it as a what-0 message to the controller's handler, where
 * LyricMessageHandler puts it on the lyric view.
 */
package cn.zenrevik.sing.login;

import android.os.Message;

import cn.zenrevik.sing.business.MusicBusiness;
import cn.zenrevik.sing.util.lyric.LyricData;

class LyricLoadRunnable implements Runnable {

    final LyricViewController owner;
    final String lyricKey;

    LyricLoadRunnable(LyricViewController ownerLyricViewController,String lyryKey) {
        this.owner = ownerLyricViewController;
        this.lyricKey = lyryKey;
    }


    public void run() {
        MusicBusiness musicBusiness = new MusicBusiness();

        LyricData lyric = null;

        // A failed load, whether by exception or OutOfMemoryError, sends no message, so the view
        // keeps its previous lyric and visibility.
        try {
            lyric = musicBusiness.loadLyric(lyricKey);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e){}

        if (lyric != null)
        {
            Message msg = owner.handler.obtainMessage();
            msg.what = 0;
            msg.obj = lyric;
            owner.handler.sendMessage(msg);
        }
    }

}
