/*
 * Handles the reply for the catalog of sendable gifts shown on the first page. The list's refresh
 * always ends first. A JSON-object body with status 200 and a non-empty array replaces the
 * adapter's gifts and writes the raw array to the "systemGiftList" cache file.
 * GiftPanel.loadCachedGifts reads that file back with a two-hour age limit.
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

class GiftListCallback extends AsyncHttpResponseHandler {

    final GiftPanel panel;

    GiftListCallback(GiftPanel panel) {
        super();
        this.panel = panel;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        panel.sysGiftList.stopRefresh();

        // A body that is empty or not a JSON object is dropped silently, keeping the gifts already
        // shown.
        if (TextUtils.isEmpty(response) || !response.startsWith("{")) {
            return;
        }
        try {
            DefaultBean result = JSON.parseObject(response, DefaultBean.class);
            if (result.getStatus() == 200) {
                String msg = result.getMsg();
                // msg holds the array as a JSON string and needs its own parse.
                List<GiftBean> gifts = JSON.parseArray(msg, GiftBean.class);
                if (gifts != null && gifts.size() > 0) {
                    panel.sysGiftAdapter.setGifts(gifts);
                    panel.sysGiftList.setAdapter(panel.sysGiftAdapter);
                    panel.sysGiftList.stopRefresh();
                    // The cache is written only after a non-empty result, so an empty array never
                    // overwrites the last good list.
                    FileCacheUtils.saveFile(msg, "systemGiftList");
                }
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        panel.sysGiftList.stopRefresh();
    }
}
