/*
 * Handles the recommend confirmation dialog: only the positive button shows a progress message and
 * starts the recommend request for the selected work.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

class ManageDialogClickListener implements DialogInterface.OnClickListener {
	final WorkClickListener parent;

	ManageDialogClickListener(WorkClickListener homeWorkClickListener) {
			parent = homeWorkClickListener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				parent.owner.activity.showMessage ("正在推荐");
				parent.owner.recommendWork ();
			}
		}
}
