/*
 * Fills the live room's gift list from the server response. A body that looks like a JSON object
 * is parsed as a bean whose msg holds a JSON array of gifts. On status 200 that array becomes the
 * activity's gift list, and a fresh adapter wraps it.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.GiftBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class GiftListCallback2 extends com.loopj.android.http.AsyncHttpResponseHandler {

    final LiveGiftController controller;

    GiftListCallback2(LiveGiftController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(int i, String str) {
        super.onSuccess(i, str);
        // Empty or non-object bodies are ignored, leaving any current list in place.
        if (!TextUtils.isEmpty(str) && str.startsWith("{")) {
            try {
                DefaultBean resultBean = JSON.parseObject(str, DefaultBean.class);
                if (resultBean.getStatus() == 200) {
                    this.controller.activity.giftList = JSON.parseArray(resultBean.getMsg(), GiftBean.class);
                    // A new adapter is built on each load and given the controller's image options
                    // and image loader.
                    this.controller.giftAdapter = new GiftGridAdapter2(this.controller, this.controller.activity, this.controller.activity.giftList, this.controller.userProfile, this.controller.payHelper);
                    this.controller.giftList.setAdapter(this.controller.giftAdapter);
                }
            } catch (JSONException ignored) {}
        }
    }
}
