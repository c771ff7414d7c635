/*
 * Handles the gift-list response. Status 200 means the message field holds a JSON array of gifts,
 * which is parsed and handed to the adapter for display. Any other status shows the message as a
 * toast.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

class GiftListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyHomeAdapter adapter;

    GiftListCallback(MyHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        // Parse errors are caught and dropped, so a malformed body leaves the gift area unchanged.
        try {
            DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
            if (bean.getStatus() == 200) {
                List gifts = JSON.parseArray(bean.getMsg(), GiftBean.class);
                this.adapter.showGifts(gifts);
            } else {
                ToastUtils.showShortText(bean.getMsg());
            }
        } catch (Exception e) {
        }

    }
}
