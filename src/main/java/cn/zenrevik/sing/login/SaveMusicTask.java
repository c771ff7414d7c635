/*
 * Runnable that downloads the lyric for one song through MusicBusiness, passing 2 and a boolean
 * taken from the flag string.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.business.MusicBusiness;

class SaveMusicTask implements Runnable {
    final DownloadController owner;
    final String flag;
    final String musicId;

    SaveMusicTask(DownloadController owner, String flag, String musicId) {
        this.owner = owner;
        this.flag = flag;
        this.musicId = musicId;
    }

    @Override
    public void run() {
        try {
            MusicBusiness musicBusiness = new MusicBusiness();
            // Only the exact string "1" selects true. A null flag or any other value selects
            // false.
            if ("1".equals(this.flag)) {
                musicBusiness.downloadLyric(this.musicId, 2, true);
            } else {
                musicBusiness.downloadLyric(this.musicId, 2, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
        }
    }
}
