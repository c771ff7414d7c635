/*
 * Handles the server reply that sends YeePayActivity's web view to a payment URL. onStart shows a
 * progress dialog. A JSON body with DefaultBean status 200 supplies the msg, which is combined
 * with the activity's payType and rmbValue and the user to build the URL loaded into the web view.
 * Each handled branch closes the dialog.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.parser.DefaultBeanParser;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSONException;

class YeePayCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final YeePayActivity activity;
	final User user;

	YeePayCallback(YeePayActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgressDialog("正在提交支付信息");
	}

	@Override
	public void onSuccess(String str) {
		super.onSuccess(str);
		if (!TextUtils.isEmpty(str) && str.startsWith("{")) {
			try {
				DefaultBeanParser dbp = new DefaultBeanParser();
				DefaultBean df = dbp.parseDefaultBean(str);
				// A null bean and a non-200 status are treated the same way: the dialog closes and
				// the user sees no message.
				if (df != null && df.getStatus() == 200) {
					String url = KsingUrls.buildMobilePayUrlForUser(
							activity.payType, activity.rmbValue, df.getMsg(),
							user);
					activity.webView.loadUrl(url);
					activity.dismissProgressDialog();
				} else {
					activity.dismissProgressDialog();
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				activity.dismissProgressDialog();
			}
		} else {
			activity.dismissProgressDialog();
		}
	}

	@Override
	public void onFailure(Throwable t, String s) {
		ToastUtils.showShortText("提交支付信息超时");
		activity.dismissProgressDialog();
	}

}
