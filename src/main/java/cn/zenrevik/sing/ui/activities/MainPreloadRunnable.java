/*
 * Background job that downloads the lyric for one song through MusicBusiness, with arguments 2 and
 * false; a null song does nothing.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.business.MusicBusiness;

class MainPreloadRunnable implements Runnable {

	final MainPlayHandler handler;

	final Music music;

	MainPreloadRunnable(MainPlayHandler parentHandler, Music music) {
		this.handler = parentHandler;
		this.music = music;
	}

	@Override
	public void run() {
		try {
			MusicBusiness bussiness = new MusicBusiness();
			if (music != null) {
				// 下载歌词
				bussiness.downloadLyric(music.getId(), 2, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
