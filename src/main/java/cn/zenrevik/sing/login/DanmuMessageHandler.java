/*
 * Applies danmu updates for the play controller on the handler's thread. what 0 shows the danmu
 * surface, and what 1 to 4 copy the drawing cache of VIP row 1 to 4 into the matching surface
 * slot.
 */
package cn.zenrevik.sing.login;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class DanmuMessageHandler extends Handler {
	
	final PlayController outer;
	
	DanmuMessageHandler(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		// Slot numbers match row numbers, so message 3 sends vipRow3's bitmap to slot 3. Other
		// what values are ignored.
		switch (msg.what) {
		
			case 0:{
				
				outer.danmuSurface.show();
				
				break;
			}
			
			case 1:{
				
				Bitmap bitmap = outer.vipRow1.getDrawingCache();
				
				outer.danmuSurface.setDanmuBitmap(1, bitmap);
				
				break;
			}
			
			case 2:{
				
				Bitmap bitmap = outer.vipRow2.getDrawingCache();
				
				outer.danmuSurface.setDanmuBitmap(2, bitmap);
				
				break;
			}
			
			case 3:{
				
				Bitmap bitmap = outer.vipRow3.getDrawingCache();
				
				outer.danmuSurface.setDanmuBitmap(3, bitmap);
				
				break;
			}
			
			case 4:{
				
				Bitmap bitmap = outer.vipRow4.getDrawingCache();
				
				outer.danmuSurface.setDanmuBitmap(4, bitmap);
				
				break;
			}
		}
	}
}
