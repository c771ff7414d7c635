/*
 * First stage of the Alipay flow. The reply to the payment submission is parsed into a
 * DefaultBean. On status 200, its msg and the stored uid, sid, user name and amount build a
 * mobile-pay URL. That URL is fetched with an AlipayRequestCallback, which hands the body on to
 * AlipayThread. The other parsed-reply paths and the failure handler dismiss the fragment's
 * progress indicator.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.util.Log;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.parser.DefaultBeanParser;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSONException;

class SubmitPayCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final PayFragment fragment;
	final String uid;
	final String sid;
	final String userName;
	final String amount;

	SubmitPayCallback(PayFragment fragment, String uid, String sid,
			String userName, String amount) {
		this.fragment = fragment;
		this.uid = uid;
		this.sid = sid;
		this.userName = userName;
		this.amount = amount;
	}

	@Override
	public void onSuccess(String str) {
		super.onSuccess(str);
		// A null or empty body falls through with no toast and no progress dismissal.
		if (str != null && !str.equalsIgnoreCase("")) {
			try {
				DefaultBean df = new DefaultBean();
				DefaultBeanParser dbp = new DefaultBeanParser();
				df = dbp.parseDefaultBean(str);
				if (df != null) {
					if (df.getStatus() == 200) {
						String url = KsingUrls.buildMobilePayUrl(df.getMsg(),
								this.uid, sid, userName, amount, amount);
						NetworkRequestUtil.getAsync(url, fragment.getActivity(),
								new AlipayRequestCallback(this));
					} else {
						// A non-200 status shows the status and the server message joined by
						// "---", e.g. "500---error".
						ToastUtils
								.showLongText(df.getStatus() + "---" + df.getMsg());
						fragment.dismissProgress();
					}
				} else {
					fragment.dismissProgress();
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				fragment.dismissProgress();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String s) {
		ToastUtils.showShortText("提交支付信息超时");
		Log.d("pay", "提交支付信息超时");
		fragment.dismissProgress();
	}
}
