/*
 * Rewinds playback to position 0 through the play service, and skips the call while no service is
 * bound.
 */
package cn.zenrevik.sing.login;

class ResetSeekTask implements Runnable {
	
	final PlayController outer;
	
	ResetSeekTask(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void run() {
		
		if (this.outer.playService != null) {
			
			this.outer.playService.seek(0);
		}
	}
}
