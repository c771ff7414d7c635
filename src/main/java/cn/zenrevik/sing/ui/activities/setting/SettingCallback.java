/*
 * Result callback for changing the message-receive setting. On 200 it sets msgReceiveIndex to 1
 * when enabling or 0 when disabling, then saves it. Status 1002 shows the token tip and logs the
 * session out. Any other status shows the server message.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.ChatManager.ChatCallBack;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

class SettingCallback implements ChatCallBack {

	final SettingNewActivity activity;
	final boolean enable;

	SettingCallback(SettingNewActivity activity, boolean enable) {
		this.activity = activity;
		this.enable = enable;
	}

	@Override
	public void callBackMsg(DefaultBean bean) {
		// The reply can arrive after the screen is gone, so nothing is touched once the activity
		// is destroyed.
		if (activity.isDestroyed) {
			return;
		}
		if (bean != null) {
			if (bean.getStatus() == 200) {
				if (enable) {
					// These values match OptionClickListener, where choice 1 saves true and choice
					// 0 saves false.
					activity.msgReceiveIndex = 1;
				} else {
					activity.msgReceiveIndex = 0;
				}
				ToastUtils.showShortText("设置成功");
				activity.saveMsgReceiveIndex(activity.msgReceiveIndex);
				return;
			} else if (bean.getStatus() == 1002) {
				ToastUtils.showShortRes(R.string.token_invalid_tip);
				UserSession.logout();
				return;
			} else {
				ToastUtils.showShortText(bean.getMsg());
			}
		}

	}

}
