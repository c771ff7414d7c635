/*
 * Hides the player's control panel and info panel, and closes the button bar as well when it is
 * showing.
 */
package cn.zenrevik.sing.login;

import android.view.View;

class HideControlsTask implements Runnable {
	
	final PlayController outer;
	
	HideControlsTask(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void run() {
		
		this.outer.controlPanel.setVisibility(View.GONE);
		
		this.outer.infoPanel.setVisibility(View.GONE);
		
		// The check leaves a bar that is already hidden untouched.
		if (this.outer.buttonBar.getVisibility() == View.VISIBLE) {
			
			this.outer.buttonBar.setVisibility(View.GONE);
		}
	}
}
