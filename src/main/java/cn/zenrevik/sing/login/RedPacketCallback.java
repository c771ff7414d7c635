/*
 * Handles the red-packet draw response and hands the result to its RedPacketView. With status 200
 * the message is the coin amount: it is stored on the owner and, unless it is "-1", the packet is
 * shown with that amount; any other status shows the message as a toast.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class RedPacketCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final RedPacketView owner;

	RedPacketCallback(RedPacketView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (!TextUtils.isEmpty(content)) {
			try {
				DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
				if (bean.getStatus() == 200) {
					owner.coinAmount = bean.getMsg();
					if(!owner.coinAmount.equals("-1")){
						owner.show();
						owner.messageText.setText(owner.coinAmount);
					}					
				} else {
					ToastUtils.showShortText(bean.getMsg());
				}

			} catch (JSONException ex) {
			}

		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

	}

}
