/*
 * Dialog button listener that keeps the collection activity but does nothing in onClick, so
 * pressing the button changes no state.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

// 取消操作
class NoOpDialogListener implements DialogInterface.OnClickListener {
	final MyCollectionRoomActivity activity;

	NoOpDialogListener(MyCollectionRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
