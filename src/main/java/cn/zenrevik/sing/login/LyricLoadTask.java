package cn.zenrevik.sing.login;

import android.os.Message;
import android.util.Log;

import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.business.MusicBusiness;
import cn.zenrevik.sing.util.lyric.LyricData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LyricLoadTask implements Runnable {
	
	final PlayController outer;
	
	final MTV mtv;
	
	LyricLoadTask(PlayController outer, MTV mtv) {
		
		this.outer = outer;
		
		this.mtv = mtv;
	}

	/**
	 * Downloads the lyric for mtv.rid and hands it to progressHandler as message 0. A null result, a
	 * destroyed activity, an exception or an out-of-memory error all end without sending anything.
	 */
	@Override
	public void run() {
		
		Date date = new Date();
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		
		Log.d("PlayController", "[5.获取歌词线程]:" + Thread.currentThread().getName() + "," + format.format(date));
		
		try {
			
			LyricData 	  lyric = new MusicBusiness().downloadLyric(mtv.rid, 2, false);
			
			if (lyric != null && !this.outer.activity.isDestroyed) {
				
				Message 	  delay = this.outer.progressHandler.obtainMessage();
				
				delay.what = 0;
				
				delay.obj  = lyric;
				
				this.outer.progressHandler.sendMessage(delay);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} catch (OutOfMemoryError e) {}
	}
}
