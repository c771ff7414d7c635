/*
 * Confirm action of the remove-favorite dialog. It sends optype "2" for the room id in the
 * activity's defaultText, with the session uid and sid. CancelCollectionHandler then updates the
 * row at the stored position.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

class CancelCollectionDialogListener implements DialogInterface.OnClickListener {
	final MyCollectionRoomActivity activity;
	final int position;

	CancelCollectionDialogListener(MyCollectionRoomActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// defaultText must already hold the room id; CollectionToggleListener sets it before
		// opening the dialog.
		NetworkRequestUtil.getAsync(
				KsingUrls.buildRoomOptypeUrl(activity.defaultText,
						UserSession.getUid(), UserSession.getSid(), "2"),
				activity, new CancelCollectionHandler(this));
	}
}
