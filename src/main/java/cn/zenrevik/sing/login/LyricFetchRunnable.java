/*
 * Loads lyric data for one key on whatever thread runs it and passes the result to the owning
 * LyricLoader's handler as a what-0 message, so the lyric is used on that handler's thread.
 */
package cn.zenrevik.sing.login;

import android.os.Message;

import cn.zenrevik.sing.business.MusicBusiness;
import cn.zenrevik.sing.util.lyric.LyricData;

 class LyricFetchRunnable implements Runnable {

    final LyricLoader owner;
    final String lyricKey;

    LyricFetchRunnable(LyricLoader ownerLyricLoader,String mLyricKey) {
        this.owner = ownerLyricLoader;
        this.lyricKey = mLyricKey;
    }


    public void run() {
        MusicBusiness musicBusiness = new MusicBusiness();

        LyricData lyric = null;

        // Exceptions and OutOfMemoryError are both swallowed; in either case lyric stays null and
        // no message is sent.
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
