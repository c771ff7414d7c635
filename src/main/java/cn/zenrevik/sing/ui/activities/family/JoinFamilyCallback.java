/*
 * Handles the response to a request to join the family the activity shows. The start of the
 * request and a network failure get only the base class behaviour, so the button stays as it was.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * On status 200 it sets the button label and stores the family id. The server message is shown
 * either way.
 */
class JoinFamilyCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final FamilyHomeActivity activity;

    JoinFamilyCallback(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // Unparseable JSON is swallowed: no label change and no toast.
        try {
            DefaultBean bean = JSON.parseObject(response, DefaultBean.class);
            if (bean.getStatus() == 200) {
                this.activity.actionButton.setText("取消申请");
                // The stored id is the one of the family the activity shows, not a value read from
                // the response.
                UserSession.setFamilyId(this.activity.familyId);
            }

            // Shown for success and non-200 status alike.
            ToastUtils.showLongText(bean.getMsg());
        } catch (JSONException e) {
        }

    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
    }
}
