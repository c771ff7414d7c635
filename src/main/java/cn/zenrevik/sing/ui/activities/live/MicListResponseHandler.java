/*
 * Fills the mic-queue tab from a RoomInfo reply, as loadMicQueue in TabCheckedChangeListener
 * requests it. A non-empty miclist updates the queue count shown by the activity, then replaces
 * the adapter's list and redraws it.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MicListResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;

    MicListResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                RoomInfo info = JSON.parseObject(content, RoomInfo.class);
                // A missing or empty miclist leaves both the count and the adapter unchanged, so
                // whatever was shown before stays.
                if (info.getMiclist() != null && info.getMiclist().size() > 0) {
                    this.activity.updateQueueCount(info.getMiclist().size());
                    this.activity.micListAdapter.setList(info.getMiclist());
                    // setList alone does not redraw the list; the notify call makes the ListView
                    // pick up the new rows.
                    this.activity.micListAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
            }
        }
    }
}
