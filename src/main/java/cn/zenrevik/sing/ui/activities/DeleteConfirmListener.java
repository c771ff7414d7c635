/*
 * Dialog button listener that deletes the comment at the position captured when the dialog was
 * built, for whichever button it is attached to.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

/**
 * 删除对话框点击事件监听器
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final PlayActivity activity;
	
	final int position;
	
	DeleteConfirmListener(PlayActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.deleteComment(position);

	}
}
