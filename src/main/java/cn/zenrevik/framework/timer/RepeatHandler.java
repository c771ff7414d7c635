/*
 * Runs a task repeatedly on the handler's thread. start sends message 0, each dispatch runs the
 * task and re-sends itself after intervalMillis while running, and stop ends the cycle.
 */
package cn.zenrevik.framework.timer;

import android.os.Handler;
import android.os.Message;

public class RepeatHandler extends Handler {
	
	public int intervalMillis = 100;
	private Runnable task;
	public boolean running;
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if(running) {
			task.run();
			this.sendEmptyMessageDelayed(0, intervalMillis);
		}
	}
	
	public void start(Runnable task) {
		this.task = task;
		running = true;
		sendEmptyMessage(0);
	}
	
	public void stop() {
		running = false;
		removeMessages(0);
	}
}
