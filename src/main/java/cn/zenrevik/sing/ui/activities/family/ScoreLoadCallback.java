/*
 * Fills the grant dialog with the family's available coins and shells. The parsed limits go into
 * availableCoins and availableShells for ScoreSubmitListener, and the raw strings go into the
 * dialog's text views.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class ScoreLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyMemberAdapter adapter;

    ScoreLoadCallback(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // Skips empty bodies and any body not starting with a brace, leaving the previous
            // limits and labels in place.
            if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
                JSONObject object = JSON.parseObject(content);
                object = JSON.parseObject(object.getString("msg"));
                adapter.availableCoins = Integer.parseInt(object.getString("cuse"));
                adapter.availableShells = Integer.parseInt(object.getString("cubk"));
                adapter.coinsView.setText(object.getString("cuse"));
                adapter.shellsView.setText(object.getString("cubk"));
            }
        } catch (JSONException e) {
        }
    }
}
