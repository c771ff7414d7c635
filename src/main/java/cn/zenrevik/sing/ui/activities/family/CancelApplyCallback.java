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
class CancelApplyCallback extends com.b.a.a.f {

    final FamilyHomeActivity activity;

    CancelApplyCallback(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();

    }

    @Override
    public void a(int statusCode, String response) {
        super.a(statusCode, response);
        // Unparseable JSON is swallowed: no label change and no toast.
        try {
            DefaultBean bean = (DefaultBean) JSON.parseObject(response, DefaultBean.class);
            if (bean.getStatus() == 200) {
                this.activity.actionButton.setText("取消申请");
                UserSession.setFamilyId(this.activity.familyId);
            }

            // Shown for success and non-200 status alike.
            ToastUtils.showLongText(bean.getMsg());
        } catch (JSONException e) {
        }

    }

    @Override
    public void a(Throwable error, String response) {
        super.a(error, response);
    }
}
