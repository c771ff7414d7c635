/*
 * Each timer tick posts a PicSwitchTask to the UI thread, where the background view can be
 * changed.
 */
package cn.zenrevik.sing.login;

import java.util.TimerTask;

class PicTimerTask extends TimerTask {
	
	final PlayController outer;
	
	PicTimerTask(PlayController outer) {
		
		this.outer = outer;
	}
    
	@Override
	public void run() {
		
		this.outer.activity.runOnUiThread(new PicSwitchTask(this));
	}
}
