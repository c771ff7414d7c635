/*
 * Applies a loaded lyric to the lyric loader's views when message 0 arrives; other messages are
 * ignored.
 */
package cn.zenrevik.sing.login;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.util.lyric.LyricData;

/**
 * 处理歌词
 */
class LyricMessageHandler2 extends Handler {
	
	final LyricLoader outer;
	
	LyricMessageHandler2(LyricLoader outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
			case 0:{
				
				LyricData lyric = (LyricData) msg.obj;
				
				outer.currentLyric = lyric;
				
				// The main lyric view always gets the lyric, not in full mode and rewound to
				// position 0.
				outer.lyricView.setLyric(lyric);
				
				outer.lyricView.setFullLyric(false);
				
				outer.lyricView.setPosition(0L);
				
				// The full lyric view is set only when it exists and lyricChecker accepts the
				// lyric.
				if (outer.fullLyricView != null && outer.lyricChecker.isValid(lyric)) {
					
					outer.fullLyricView.setLyric(lyric);
				}
				
				break;
			}
		}
	}
}
