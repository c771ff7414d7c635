/*
 * Handles the HTTP request for a shake song. It shows a progress message at start, and on success
 * parses the "msg" field of the JSON body into the activity's shakeMusic and starts playback. A
 * failed request hides the progress and shows a toast.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.ShakeMusic;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

/**
 * 摇一摇请求响应处理器
 */
class ShakeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ShakeActivity activity;

    ShakeResponseHandler(ShakeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showProgress("正在加载音乐...");
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        try {
            // Non-200 codes, bodies that are not a JSON object, and a JSONException all end here
            // with no toast and no playback.
            if (statusCode == 200) {
                if (UrlUtils.isJsonObject(content)) {
                    JSONObject data = JSON.parseObject(content);
                    // The value of "msg" is read as text and parsed a second time into ShakeMusic.
                    this.activity.shakeMusic = JSON.parseObject(data.getString("msg"), ShakeMusic.class);
                    // A null parse result logs failure event "0", and nothing plays.
                    if (this.activity.shakeMusic != null) {
                        //请求成功
                        MobclickAgent.onEvent(this.activity, "KS_SHARK", "1");
                        this.activity.playShakeMusic();
                    } else {
                        //返回数据异常
                        MobclickAgent.onEvent(this.activity, "KS_SHARK", "0");
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.hideProgress();
        ToastUtils.showShortText("返回数据异常");
    }
}
