/*
 * Handles the reply to an unfollow request. On status 200 it shows a toast, sets the care button
 * back to the follow label and marks the selected user as not followed. If that user is the
 * singer, it switches the follow-singer button back to its unfollowed image with tag 0.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * 取消关注回调
 */
class UnfollowCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final LiveRoomActivity activity;

    UnfollowCallback(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        // Other statuses, non-JSON bodies and parse errors leave the UI unchanged and show no
        // message.
        if (!TextUtils.isEmpty(arg1) && arg1.startsWith("{")) {
            try {
                DefaultBean myDefaultBean = JSON.parseObject(arg1,
                        DefaultBean.class);
                if (myDefaultBean.getStatus() == 200) {
                    ToastUtils.showShortText("取消关注成功");
                    activity.careButton.setText("关注");
                    activity.selectedUser.setCare(false);
                    if (activity.singerUid.equals(activity.getSelectedUid())) {
                        activity.followSingerButton
                                .setBackgroundResource(R.drawable.live_singer_follow);
                        activity.followSingerButton.setTag(0);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }
}
