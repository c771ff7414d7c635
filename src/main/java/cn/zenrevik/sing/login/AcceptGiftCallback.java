/*
 * Handles the reply for the gifts the viewed user has received. It ends the list's refresh first,
 * then parses the envelope. On status 200 with a non-empty gift array it shows the gifts on the
 * third page and caches the raw array under a per-user key. GiftPanel.loadCachedGifts reads that
 * same key back with a one-minute age limit, so both sides must keep the same name.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.logic.FileCacheUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class AcceptGiftCallback extends AsyncHttpResponseHandler {

    final GiftPanel panel;

    AcceptGiftCallback(GiftPanel panel) {
        super();
        this.panel = panel;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // Refresh is stopped before any parsing, so the spinner ends even when the body is
        // rejected below.
        panel.acceptGiftList.stopRefresh();

        // Only bodies that look like a JSON object are parsed. An empty or non-object reply leaves
        // the gifts already shown untouched.
        if (TextUtils.isEmpty(response) || !response.startsWith("{")) {
            return;
        }
        try {
            DefaultBean result = JSON.parseObject(response, DefaultBean.class);
            if (result.getStatus() == 200) {
                String msg = result.getMsg();
                // The msg field carries the gift array as a JSON string, so it needs a second
                // parse.
                List<GiftBean> gifts = JSON.parseArray(msg, GiftBean.class);
                // An empty array keeps the previous gifts and cache instead of blanking the list.
                if (gifts != null && gifts.size() > 0) {
                    panel.acceptGiftAdapter.setGifts(gifts);
                    panel.acceptGiftList.setAdapter(panel.acceptGiftAdapter);
                    panel.acceptGiftList.stopRefresh();
                    FileCacheUtils.saveFile(msg, "AcceptGiftCache" + panel.userId);
                }
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        panel.acceptGiftList.stopRefresh();
    }
}
