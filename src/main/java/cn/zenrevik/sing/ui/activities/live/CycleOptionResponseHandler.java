/*
 * Shows the msg field of the feedback reply as a toast when the body is a JSON object and parses
 * as DefaultBean. Parse errors are dropped, so the user sees nothing in that case.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CycleOptionResponseHandler extends AsyncHttpResponseHandler {
    final CycleOptionClickListener dialogListener;

    CycleOptionResponseHandler(CycleOptionClickListener listener) {
        dialogListener = listener;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        // An empty body, or one that is an array or plain text, is skipped before parsing.
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
                ToastUtils.showShortText(bean.getMsg());
            } catch (JSONException e) {
            }
        }
    }
}
