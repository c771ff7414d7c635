/*
 * Parses the pending-amounts response into FamilyGradeAdapter's pendingCoins and pendingShells.
 * Parsing needs HTTP 200 and a status of "200", and msg holds a nested JSON string carrying cuse
 * and cubk.
 */
package cn.zenrevik.sing.ui.activities.family;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class GradeLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyGradeAdapter adapter;

    GradeLoadCallback(FamilyGradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200) {
            try {
                JSONObject object = JSON.parseObject(content);
                if ("200".equals(object.getString("status"))) {
                    object = JSON.parseObject(object.getString("msg"));
                    // Any parse error leaves the fields at their previous values. Nothing
                    // refreshes the list here, so the values appear on the next getView.
                    adapter.pendingCoins = Integer.parseInt(object.getString("cuse"));
                    adapter.pendingShells = Integer.parseInt(object.getString("cubk"));
                }
            } catch (Exception e) {
            }
        }
    }
}
