/*
 * Handles the reply to a create-family request. Status 200 reloads the week ranking, any other
 * status toasts the server message, and a network failure toasts a connection hint.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class FamilyRankCreateCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyRankFragment fragment;

    FamilyRankCreateCallback(FamilyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        try {
            // An empty body, or one fastjson cannot parse, ends silently with no toast.
            if (!TextUtils.isEmpty(s)) {
                DefaultBean bean = JSON.parseObject(s, DefaultBean.class);
                if (bean.getStatus() == 200) {
                    //刷新周排行
                    fragment.loadWeekRank();
                } else {
                    ToastUtils.showShortText(bean.getMsg());
                }
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtils.showShortText("请查看网络连接");
    }
}
