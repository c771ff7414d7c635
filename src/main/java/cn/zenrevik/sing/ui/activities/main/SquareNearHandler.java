/*
 * Handles the nearby-data request for one pair of location strings and keeps them so a failed
 * request can be sent again with the same values. On success it only checks the reply's status and
 * shows a toast for one status value. On failure it retries through the fragment.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class SquareNearHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SquareNearFragment fragment;
    final String latitude;
    final String longitude;

    SquareNearHandler(SquareNearFragment fragment, String latitude, String longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // 加载失败就再加载一次，最多加载三次
        fragment.retryCount++;
        // retryCount lives on the fragment and grows with each failure: if it starts at 0, the
        // first two failures retry and the third stops, for three requests in all.
        if (fragment.retryCount < 3) {
            fragment.loadNearbyData(latitude, longitude);
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // An empty reply, or one that fails to parse, produces no message.
        if (!TextUtils.isEmpty(content)) {
            try {
                int status = JSON.parseObject(content, DefaultBean.class).getStatus();
                if (status == 503) {
                    ToastUtils.showShortText("系统错误");
                }
            } catch (JSONException e) {
            }
        }
    }
}
