/*
 * Parses the family home response and sends it out two ways: the header binds the family info and
 * the user's role, and the activity updates its relation state. A non-200 status shows the server
 * message as a toast, and malformed JSON is dropped without any feedback.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.family.FamilyHome;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class FamilyHomeLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyHomeHeader owner;

    FamilyHomeLoadCallback(FamilyHomeHeader header) {
        this.owner = header;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        try {
            FamilyHome home = JSON.parseObject(response, FamilyHome.class);
            // A null parse result matches neither branch, so nothing happens for an empty body.
            if (home != null && home.getStatus() == 200) {
                // The header is bound before the activity's relation state is updated; both read
                // from the same parsed relation object.
                this.owner.bindFamilyInfo(home.getFminfo(), home.getRelation().getRelationrole());
                this.owner.activity.updateRelationState(home.getRelation());
                if (!TextUtils.isEmpty(home.getTransfer())) {
                    // The flag is true only when the transfer value is exactly "0". An empty or
                    // missing value leaves the flag unchanged.
                    FamilyHomeActivity.setRefreshing(home.getTransfer().equals("0"));
                }
            } else if (home != null) {
                // When the status is not 200, the msg field holds the text shown to the user.
                ToastUtils.showShortText(home.getMsg());
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
    }
}
