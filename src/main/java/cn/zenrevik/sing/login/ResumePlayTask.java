/*
 * Hides the player controls through toggleControls when they are showing, and leaves hidden
 * controls alone.
 */
package cn.zenrevik.sing.login;

class ResumePlayTask implements Runnable {
	
	final PlayController outer;
	
	ResumePlayTask(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void run() {
		
		if (this.outer.controlsVisible) {
			
			this.outer.toggleControls();
		}
	}
}
