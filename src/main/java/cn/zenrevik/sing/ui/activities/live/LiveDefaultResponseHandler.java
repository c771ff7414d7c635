/*
 * Parses a successful object-shaped reply as LiveDefault and reads its status. It shows no toast
 * and touches no activity state, and parse errors are swallowed.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.LiveDefault;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LiveDefaultResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;

    LiveDefaultResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        // Empty bodies and bodies not starting with "{" skip parsing entirely.
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                int result = JSON.parseObject(content, LiveDefault.class).getStatus();
            } catch (JSONException e) {
            }
        }
    }
}
