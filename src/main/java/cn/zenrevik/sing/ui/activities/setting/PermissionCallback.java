/*
 * Handles the server's reply about the message-receive permission. A 200 JSON reply carries an
 * index into msgReceiveOptions. When that index is valid and differs from the current one, it
 * updates the label and the saved index.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;

class PermissionCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SettingNewActivity activity;
	
	PermissionCallback(SettingNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// Bodies that don't start with a brace are skipped before JSON parsing.
		if (content != null && content.startsWith("{")) {
			DefaultBean db = JSON.parseObject(content, DefaultBean.class);
			if (db.getStatus() == 200) {
				int index = db.getPermission();
				// With two options, for example, an index of 2 or -1 is ignored.
				if (index >= activity.msgReceiveOptions.length || index < 0) {
					return;
				} else if (index == activity.msgReceiveIndex) {
					return;
				} else {
					activity.msgReceiveText.setText(activity.msgReceiveOptions[index]);
					activity.saveMsgReceiveIndex(index);
				}
			}
		}
	}

}
