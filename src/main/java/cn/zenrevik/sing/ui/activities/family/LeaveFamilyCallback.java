/*
 * Handles the response to leaving the family the activity shows. refreshHeader runs on success and
 * failure alike. The button label and the session's family info change only when the body parses
 * and reports 200, and a body that does not parse ends without a toast.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class LeaveFamilyCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final FamilyHomeActivity activity;

    LeaveFamilyCallback(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // The header is refreshed first, on every outcome, before the body is parsed.
        this.activity.refreshHeader();

        try {
            DefaultBean bean = JSON.parseObject(response, DefaultBean.class);
            // On 200 the button goes back to "申请加入" and the stored family info is cleared.
            if (bean.getStatus() == 200) {
                this.activity.actionButton.setText("申请加入");
                // Clears all stored family info, whereas the join path only sets the family id.
                UserSession.clearFamilyInfo();
            }

            ToastUtils.showLongText(bean.getMsg());
        } catch (JSONException e) {
        }

    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        // The failure path refreshes the header as well, so it always reflects the latest state.
        this.activity.refreshHeader();
    }
}
