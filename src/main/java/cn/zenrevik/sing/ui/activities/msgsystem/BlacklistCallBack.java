package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.ChatManager;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * Once the peer is blacklisted, the stored chat with them is deleted and the chat closes.
 */
class BlacklistCallBack implements ChatManager.ChatCallBack {
	final ChatingActivity activity;

	BlacklistCallBack(ChatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBackMsg(DefaultBean result) {
		if (result == null) {
			ToastUtils.showShortText("暂无网络");
		} else if (result.getStatus() == 200) {
			ToastUtils.showShortText("已加入黑名单");
			activity.messageStore.deleteByType(activity.uid);
			activity.messages.clear();
			activity.isUpdate = true;
			activity.exitActivity();
		} else {
			ToastUtils.showShortText(result.getMsg());
		}
	}
}
