/*
 * Handles the weekly fan-ranking response. On status 200 the "ph" array inside the message object
 * is parsed into fans and passed to the adapter as rank type 0, the weekly list. Any other status
 * shows the message as a toast.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class WeeklyFansCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyHomeAdapter adapter;

    WeeklyFansCallback(MyHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        try {
            DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
            if (bean.getStatus() == 200) {
                JSONObject msg = JSON.parseObject(bean.getMsg());
                List fans = JSON.parseArray(msg.getString("ph"), FansBean.class);
                this.adapter.addRankList(fans, 0);
            } else {
                ToastUtils.showShortText(bean.getMsg());
            }
        } catch (Exception e) {
            // Parse failures only print a stack trace, and no weekly block is added.
            e.printStackTrace();
        }

    }
}
