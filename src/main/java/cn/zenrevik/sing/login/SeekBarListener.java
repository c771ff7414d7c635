/*
 * Turns the user's drag on the player seek bar into a seek on the play service when the drag ends.
 */
package cn.zenrevik.sing.login;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final PlayController outer;
	
	SeekBarListener(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		// seeking stays true from touch start until touch stop.
		outer.seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		outer.seeking = false;
		
		if (seekBar != null && outer.playService != null) {
			
			// The seek applies only when progress is below the secondary progress and playback is
			// running; otherwise the drag is dropped.
			if (seekBar.getProgress() < seekBar.getSecondaryProgress() 
					&& this.outer.playService != null
					&& this.outer.playService.isPlaying()) {
				
				// Progress is a percentage of duration: progress 40 with duration 200000 seeks to
				// 80000.
				int seek = seekBar.getProgress() * this.outer.playService.getDuration() / 100;
				
				this.outer.playService.seek(seek);
				
				this.outer.playService.resume();
			}
		}
	}
}
