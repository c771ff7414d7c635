package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

/** 注销账号请求回调：成功(200)后清除本地登录并关闭页面 */
class CancelCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CancleAccountActivity activity;

	CancelCallback(CancleAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		activity.dismissProgressDialog();
		try {
			content = DecodeUtils.decode(content, UrlUtils.signKey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (UrlUtils.isJsonObject(content)) {
			DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
			if (bean.getStatus() == 200) {
				ToastUtils.showShortText("账号已注销");
				activity.logout();
				return;
			}
			ToastUtils.showShortText(bean.getMsg());
			return;
		}
		ToastUtils.showShortText("服务器返回数据异常");
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.dismissProgressDialog();
		ToastUtils.showShortRes(R.string.tip_net_timeout);
	}
}
