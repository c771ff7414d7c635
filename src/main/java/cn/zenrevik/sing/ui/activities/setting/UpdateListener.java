/*
 * Listener for an update check: it always closes the progress dialog first, and any non-zero
 * status shows a long toast saying there is no new version.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.sing.util.ToastUtils;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {

	final SettingNewActivity activity;
	
	UpdateListener(SettingNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse r) {
		activity.dismissProgressDialog();
		if (updateStatus != 0) {
            ToastUtils.showLongText("暂无新版本");
        }
	}

}
