/*
 * Result callback for removing the user at one row of the black list. On status 200 it removes
 * that row from the adapter's list and refreshes the view; otherwise it shows the server message.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.ChatManager.ChatCallBack;
import cn.zenrevik.sing.util.ToastUtils;

class RemoveUserCallback implements ChatCallBack {

	final BlackListActivity activity;
	final int position;
	
	RemoveUserCallback(BlackListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void callBackMsg(DefaultBean bean) {
		if (bean != null) {
			if (bean.getStatus() == 200) {
				ToastUtils.showShortText("移除成功");
				// The bound check stops a removal when the list has fewer rows than the stored
				// position; a null bean does nothing at all.
				if(position < activity.userAdapter.getCount()){
					activity.userAdapter.getUsers().remove(position);
					activity.userAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils.showShortText(bean.getMsg());
			}
		}
	}

}
