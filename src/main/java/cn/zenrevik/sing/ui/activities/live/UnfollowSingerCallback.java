/*
 * Handles the reply to an unfollow request from LiveRoomActivity. On status 200 it shows a toast,
 * returns followSingerButton to the follow background with tag 0, and clears the care flag on the
 * singer's row in userAdapter.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class UnfollowSingerCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
  /**
   * Read for singerUid and userAdapter; written through followSingerButton.
   */
  final LiveRoomActivity activity;

  UnfollowSingerCallback(final LiveRoomActivity liveRoomActivity) {
    activity = liveRoomActivity;
  }

  @Override
  public void onSuccess(int arg0, String arg1) {
    super.onSuccess(arg0, arg1);
    // A null, empty or non-object body is skipped without parsing or a toast.
    if (!TextUtils.isEmpty(arg1) && arg1.startsWith("{")) {
      try {
        DefaultBean myDefaultBean = JSON.parseObject(arg1,
            DefaultBean.class);
        // Any status other than 200, including the 205 that the follow handler accepts, gives no
        // toast and changes nothing.
        if (myDefaultBean.getStatus() == 200) {
          ToastUtils.showShortText("取消关注成功");
          // Unlike UnfollowCallback, this always resets the mic toggle. It then clears the follow
          // flag on the singer's list entry, first match only.
          activity.followSingerButton
              .setBackgroundResource(R.drawable.live_singer_follow);
          // Tag 0 is the counterpart of the 1 that FollowSingerCallback stores.
          activity.followSingerButton.setTag(0);
          // getUsers() must not be null here.
          for (int i = 0; i < activity.userAdapter.getUsers().size(); i++) {
            if (activity.userAdapter.getUsers().get(i).getUid()
                .equals(activity.singerUid)) {
              activity.userAdapter.getUsers().get(i).setCare(false);
              break;
            }
          }
        }
      } catch (JSONException e) {
      }
    }
  }
}
