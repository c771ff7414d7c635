/*
 * Handles the reply to a location upload. A failed request calls updateLocation again with the
 * same stored coordinate strings while the activity's currentPage counter is below 3. A successful
 * reply is only checked for status 503, which shows a toast.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class SquareRetryCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SquareNearActivity activity;
    final String latitude;
    final String longitude;

    SquareRetryCallback(SquareNearActivity activity, String latitude,
            String longitude) {
        super();
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onFailure(Throwable e, String s) {
        super.onFailure(e, s);
        // retry the location upload, at most three attempts in total
        activity.currentPage++;
        // Trace from 0: the first and second failures raise the counter to 1 and 2 and retry, and
        // the third raises it to 3 and stops.
        if (activity.currentPage < 3) {
            activity.updateLocation(latitude, longitude);
        }
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        // Other statuses, empty bodies and parse errors produce no feedback.
        if (!TextUtils.isEmpty(s)) {
            try {
                DefaultBean bean = JSON.parseObject(s, DefaultBean.class);
                if (bean.getStatus() == 503) {
                    ToastUtils.showShortText("系统错误");
                }
            } catch (JSONException e) {
            }
        }
    }

}
