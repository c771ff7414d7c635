/*
 * Hides the lyric loader's score image, and does nothing when that image view is not set.
 */
package cn.zenrevik.sing.login;

import android.view.View;

class HideImageTask implements Runnable {
	
	final LyricLoader outer;
	
	HideImageTask(LyricLoader outer) {
		
		this.outer = outer;
	}
    
	@Override
	public void run() {
		
		if (outer.scoreImage != null) {
			
			outer.scoreImage.setVisibility(View.GONE);
		}
	}
}
