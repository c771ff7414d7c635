/*
 * Handles message 0 from MainMusicFetchRunnable. A new SongDownloadLogic replaces the activity's
 * previous one and a lyric preload thread starts. The accompaniment and music downloads begin only
 * when the song, both links, the persistence object and its cancel map are all present. Other
 * message codes are ignored.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.ASLResult;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.logic.SongDownloadLogic;

class MainPlayHandler extends Handler {

	final MainActivity activity;

	MainPlayHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 获取防盗链成功
		case 0:
			Logger.debug("MainActivity", "【获取音乐伴奏防盗链地址成功！】");
			ASLResult[] result = (ASLResult[]) msg.obj;
			Music music = (Music) msg.getData().getSerializable("music");

			activity.songDownloadLogic = new SongDownloadLogic(false, activity);
			// 开启预加载
			new Thread(new MainPreloadRunnable(this, music)).start();
			// 开启下载
			if (music != null) {
				if (result != null) {
					if (result[0] != null && result[1] != null) {
						if (Config.getPersistence() != null) {
							if (Config.getPersistence().musicCancelMap != null) {
								// The last argument is the cancel flag stored for this music id;
								// the progress listener is attached after startDownload.
								activity.songDownloadLogic.startDownload(activity, music,
										result[0].url, result[1].url,
										Config.getPersistence().musicCancelMap.get(music.getId()).booleanValue());
								activity.songDownloadLogic.setDownloadListener(new MainDownloadListener(this));
							}
						}
					}
				}
			}
			break;
		}
	}
}
