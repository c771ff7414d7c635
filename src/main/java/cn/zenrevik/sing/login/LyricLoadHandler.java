/*
 * Receives downloaded lyrics for the play controller. Message 0 carries a LyricData in obj, which
 * is stored on the controller while the loading text is cleared.
 */
package cn.zenrevik.sing.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.zenrevik.sing.util.lyric.LyricData;

class LyricLoadHandler extends Handler {
	
	final PlayController outer;
	
	LyricLoadHandler(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
			case 0:{
				
				String info = "【获取歌词成功！】";
				
				Log.i("PlayController", info);
				
				// Without loadingText the lyric is dropped rather than stored.
				if (this.outer.loadingText != null) {
					
					LyricData lyric = (LyricData) msg.obj;
					
					this.outer.lyric = lyric;
					
					this.outer.loadingText.setText("");
				}
				
				break;
			}
		}
	}
}
