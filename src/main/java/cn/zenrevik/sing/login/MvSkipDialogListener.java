/*
 * Answers the MV prompt. The positive button dismisses the dialog, sets up the video surface and
 * marks the MV as playing. The negative button shows a skip toast, dismisses the dialog and plays
 * the next item, and other buttons do nothing.
 */
package cn.zenrevik.sing.login;

import android.content.DialogInterface;

import cn.zenrevik.sing.util.ToastUtils;

class MvSkipDialogListener implements DialogInterface.OnClickListener {
	
	final PlayController outer;
	
	MvSkipDialogListener(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (which == DialogInterface.BUTTON_POSITIVE) {
			
			this.outer.dismissDialog();
			
			this.outer.setupSurface();
			
			this.outer.isMvPlaying = true;
			
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			
			ToastUtils.showShortText("已跳过MV播放");
			
			this.outer.dismissDialog();
			
			this.outer.playNext();
		}
	}
}
