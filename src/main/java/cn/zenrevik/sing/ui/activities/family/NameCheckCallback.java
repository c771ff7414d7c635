/*
 * Applies the server's answer to a name or badge check started from FamilyTextWatcher through
 * activity.submit; type 1 drives nameLabel and any other type drives introLabel. Status 601 shows
 * a taken toast and reveals the label, while 200 hides it with INVISIBLE so the layout keeps its
 * space. Any other status shows the server message.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class NameCheckCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyCreateActivity activity;
    final int type; // 1为昵称，2为徽章

    NameCheckCallback(FamilyCreateActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // A body that fastjson cannot parse is ignored and the label stays as it was; network
        // failures likewise only reach the base handler.
        try {
            DefaultBean db = JSON.parseObject(content, DefaultBean.class);
            if (db.getStatus() == 601) {
                if (type == 1) {
                    ToastUtils.showShortText("该昵称已被占用");
                    activity.nameLabel.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortText("该徽章已被占用");
                    activity.introLabel.setVisibility(View.VISIBLE);
                }
            } else if (db.getStatus() == 200) {
                if (type == 1) {
                    activity.nameLabel.setVisibility(View.INVISIBLE);
                } else {
                    activity.introLabel.setVisibility(View.INVISIBLE);
                }
            } else {
                ToastUtils.showShortText(db.getMsg());
            }
        } catch (JSONException e) {
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

    }

}
