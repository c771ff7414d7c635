/*
 * Handles the change-password request. A progress dialog is shown on start. The reply is decoded
 * with the sign key and parsed as a DefaultBean. Status 200 stores the new password in the
 * persisted config and leaves the screen. Other statuses and non-JSON replies show a toast.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

class UpdatePwdCallback2 extends com.loopj.android.http.AsyncHttpResponseHandler {

	final UpdatePwdActivity activity;
	
	UpdatePwdCallback2(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String content) {
		super.onSuccess(code, content);
		activity.dismissProgressDialog();
		String responseString = content;
		// If decoding fails, the stack trace is printed and the raw content is used instead.
		try {
			responseString = DecodeUtils.decode(content, UrlUtils.signKey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (UrlUtils.isJsonObject(responseString)) {
			DefaultBean bean = JSON.parseObject(responseString, DefaultBean.class);

			int status = bean.getStatus();
			if (status == 200) {
				// The new password is read from the input field when the reply arrives, so the
				// field must still hold it at that point.
				if(Config.getPersistence() != null){
					// Skipped when no persistence object exists, but the success toast and exit
					// still happen.
					Config.getPersistence().lastPwd = activity.getTextValue(activity.newPwdInput);
					Config.savePersistence();
				}
				ToastUtils.showShortText("修改密码成功");
				activity.exitActivity();
			} else {
				ToastUtils.showShortText(bean.getMsg());
			}
		} else {
			ToastUtils.showShortText("服务器返回数据异常");
		}
	}

	@Override
	public void onStart() {
		// Only the dialog is shown here; the success and failure handlers are the ones that close
		// it.
		activity.showProgressDialog("正在修改，请稍后");
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A network failure shows the generic tip and closes the dialog, so the user stays on the
		// screen.
		ToastUtils.showShortRes(R.string.net_failure_tip);
		activity.dismissProgressDialog();
	}

}
