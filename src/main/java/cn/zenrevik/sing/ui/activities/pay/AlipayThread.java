/*
 * Runs off the UI thread to turn the server's encoded reply into Alipay SDK parameters and then
 * make the blocking payment call. The body is decoded with XorDecoder, parsed as JSON into an
 * AlipayParam, and checked. It is then passed to PayTask.pay. Each outcome is posted to the
 * fragment's handler: what=2 carries the SDK result and what=3 carries a failure text. On the
 * success path, the callback URL is stored in fragment.remark before paying.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.sing.bean.AlipayParam;
import cn.zenrevik.sing.util.XorDecoder;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;

class AlipayThread extends Thread {

	final PayFragment fragment;
	private String paramString;

	AlipayThread(PayFragment fragment, String paramString) {
		this.fragment = fragment;
		this.paramString = paramString;
	}

	public void run() {
		if (!TextUtils.isEmpty(paramString)) {
			String str = null;
			AlipayParam alipayParam = null;
			try {
				str = paramString;
				str = XorDecoder.xorDecode(str, "");
				Log.i("PayActivity", "got sdk param form server:" + str);
				// Any missing key makes getString throw, so one absent field sends the whole parse
				// into the catch and ends in a what=3 message with empty text.
				JSONObject object = new JSONObject(str);
				// 将json对象的内容转成对象
				alipayParam = new AlipayParam();
				// 请求内容
				alipayParam.setReqParas(object.getString("reqParas"));
				// 验证结果(注:1 请求参数正确并可进入第三方支付程序)
				alipayParam.setResult(object.getString("result"));
				// 失败原因
				alipayParam.setFailReason(object.getString("failReason"));
				// 回调url
				alipayParam.setCallBackUrl(object.getString("callBackUrl"));
			} catch (Exception ex) {
				Log.e("PayActivity", "" + ex.getMessage());
				alipayParam = null;
			}
			Log.i("PayActivity", "got sdk param form server:" + str);
			// 为空时，从服务器上获取alipay 参数出错
			if (alipayParam == null) {
				Message msg = fragment.handler.obtainMessage();
				msg.what = 3;
				msg.obj = "";
				msg.sendToTarget();
				return;
			}
			// result 不为 1 说明验证失败,failReason 返回验证失败的原因
			if (!"1".equals(alipayParam.getResult())) {
				Message msg = fragment.handler.obtainMessage();
				msg.what = 3;
				msg.obj = alipayParam.getFailReason();
				msg.sendToTarget();
				return;
			}
			// This is set only after validation passes, so an unparsable or rejected reply leaves
			// fragment.remark unchanged.
			fragment.remark = alipayParam.getCallBackUrl();

			Log.i("PayActivity", "payString: " + alipayParam.getReqParas());
			// 调用第三方(支付宝)开始充值并将配置的参数作为参数传递过去
			String result = null;
			String strData = alipayParam.getReqParas();
			// pay方法跳转到支付宝进行支付，result即为返回值
			result = new PayTask(fragment.getActivity()).pay(strData, true);
			// PayTask.pay returns only when the SDK flow ends, so this message is posted once that
			// blocking call on the worker thread has returned.
			Message msg = fragment.handler.obtainMessage();
			Log.i("PayActivity", "result：" + result);
			msg.what = 2;
			msg.obj = result;
			msg.sendToTarget();
		} else {
			// An empty body skips parsing and reports failure with empty text, the same as a parse
			// error.
			Message msg = fragment.handler.obtainMessage();
			msg.what = 3;
			msg.obj = "";
			msg.sendToTarget();
		}
	}
}
