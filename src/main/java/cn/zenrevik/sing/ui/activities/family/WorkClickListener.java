/*
 * Routes each click from the work list and its manage dialog by view id, after first closing any
 * open dialog. The action button selects a row and opens the manage dialog, and an avatar opens
 * that user's home page. The recommend entry asks for confirmation before
 * ManageDialogClickListener sends the request. Other ids, such as the cancel button, only close
 * the dialog.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.annotation.SuppressLint;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyHomeWork;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogUtils;

class WorkClickListener implements View.OnClickListener {
	final HomeWorkAdapter owner;

	WorkClickListener(HomeWorkAdapter homeWorkAdapter) {
		owner = homeWorkAdapter;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		owner.dismissDialog ();
		switch (v.getId ()) {
		case R.id.action_button:
			owner.selectedPosition = (Integer) v.getTag ();
			owner.showDialog ();
			break;
		case R.id.avatar:
			FamilyHomeWork user = owner.works.get ((Integer) v.getTag ());
			ActivityNavigator.openUserHome (owner.activity,user.getUid(), user.getUserName(), user.getUserPic());
			break;
		case R.id.manage_positive:
			DialogUtils.createAlertDialogWithTextMessage (owner.activity,
			                                              new ManageDialogClickListener (this), R.string.manage_work_recommend,
			                                              R.string.recommend,
			                                              -1, R.string.cancel, "您可以将本家族优秀的作品推荐给示例小编，此作品将在示例K歌首页展示，请确保该作品的质量。");
			break;
		}
	}
}
