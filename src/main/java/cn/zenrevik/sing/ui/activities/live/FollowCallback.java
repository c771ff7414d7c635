/*
 * Handles the reply to a follow request for the selected user. On success it shows a toast, sets
 * the care button text, marks the selected user as followed and, if that user is the singer,
 * switches the follow-singer button to its followed image with tag 1.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSONException;

class FollowCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final LiveRoomActivity activity;

	FollowCallback(final LiveRoomActivity liveRoomActivity) {
		this.activity = liveRoomActivity;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		super.onSuccess(arg0, arg1);
		// Non-JSON bodies and parse errors are ignored without any message.
		if ((!(TextUtils.isEmpty(arg1))) && (arg1.startsWith("{"))) {
			try {
				DefaultBean myDefaultBean = com.alibaba.fastjson.JSON
						.parseObject(arg1, DefaultBean.class);
				// Statuses 200 and 205 take the same success path; any other status changes
				// nothing and shows nothing.
				if (myDefaultBean.getStatus() == 200) {
					ToastUtils.showShortText("关注成功");
					this.activity.careButton.setText("已关注");
					this.activity.selectedUser.setCare(true);
					if (this.activity.singerUid.equals(this.activity.getSelectedUid())) {
						this.activity.followSingerButton.setBackgroundResource(R.drawable.live_singer_followed);
						// Tag 1 records the followed state on the button, paired with the tag 0
						// that UnfollowCallback sets.
						this.activity.followSingerButton.setTag(Integer.valueOf(1));
					}
				} else if (myDefaultBean.getStatus() == 205) {
					ToastUtils.showShortText("关注成功");
					this.activity.careButton.setText("已关注");
					this.activity.selectedUser.setCare(true);
					if (this.activity.singerUid.equals(this.activity.getSelectedUid())) {
						this.activity.followSingerButton.setBackgroundResource(R.drawable.live_singer_followed);
						this.activity.followSingerButton.setTag(Integer.valueOf(1));
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}
}
