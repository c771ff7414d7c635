/*
 * Parses the total-ranking response into the rank adapter. The message holds a popularity
 * ("point") object and a wealth object, each with a raw value and a rank ("ph"). These are stored,
 * turned into rank and hint text, and followed by a list refresh.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.ui.manager.UserSession;

import org.apache.http.Header;

class RankStatsCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RankStatsAdapter adapter;

    RankStatsCallback(RankStatsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        try {
            // A body that is null or not a JSON object is ignored.
            if (content == null || !content.startsWith("{")) {
                return;
            }

            JSONObject response = JSON.parseObject(content);
            int status = response.getIntValue("status");
            if (status != 200) {
                // Status 1002 is treated as an expired login: a toast is shown and the session is
                // logged out. Other non-200 statuses are ignored silently.
                if (status == 1002) {
                    ToastUtils.showShortRes(R.string.tip_login_timeout);
                    UserSession.logout();
                }

                return;
            }

            JSONObject msg = JSON.parseObject(response.getString("msg"));
            JSONObject point = JSON.parseObject(msg.getString("point"));
            JSONObject wealth = JSON.parseObject(msg.getString("wealth"));
            String pointValue = point.getString("value");
            String wealthValue = wealth.getString("value");
            // The raw values are set before the refresh so getView can draw the progress bars from
            // them.
            this.adapter.wealthValue = wealthValue;
            this.adapter.pointValue = pointValue;
            int pointRank = point.getIntValue("ph");
            int wealthRank = wealth.getIntValue("ph");
            this.adapter.updateRanks(pointRank, wealthRank);
            this.adapter.updateLevelHints(wealthValue, pointValue);
            this.adapter.notifyDataSetChanged();
            return;
        } catch (JSONException e) {
            return;
        }
    }
}
