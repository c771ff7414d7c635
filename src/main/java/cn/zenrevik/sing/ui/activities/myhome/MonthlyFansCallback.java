/*
 * Handles the monthly fan-ranking response. On status 200 the message is itself a JSON object
 * whose "ph" field holds the fan array, which goes to the adapter as rank type 1, the monthly
 * list. Any other status shows the message as a toast.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class MonthlyFansCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyHomeAdapter adapter;

    MonthlyFansCallback(MyHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        // Any parse failure lands in the empty catch, so no monthly ranking block is added.
        try {
            DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
            if (bean.getStatus() == 200) {
                JSONObject msg = JSON.parseObject(bean.getMsg());
                List fans = JSON.parseArray(msg.getString("ph"), FansBean.class);
                this.adapter.addRankList(fans, 1);
            } else {
                ToastUtils.showShortText(bean.getMsg());
            }

            return;
        } catch (Exception e) {
        }

    }
}
