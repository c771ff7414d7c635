/*
 * Handles the audience-list response for a live room. It hides the header panel, parses "userlist"
 * into LiveUser objects and drops users that isStaleMessage flags. It then shows the remaining
 * users and triggers the first mic-queue load. A failed request also hides the panel and shows a
 * toast.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class LiveRoomAudienceResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final LiveRoomActivity activity;

	LiveRoomAudienceResponseHandler(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		this.activity.headerPanel.setVisibility(View.GONE);

		// Empty or non-object bodies are ignored, and the panel stays hidden.
		if (TextUtils.isEmpty(content))
			return;
		if (!content.startsWith("{"))
			return;

		try {
			Logger.debug("LiveRoomActivity", "getAllAudience:" + content);
			JSONObject jsonObject = JSON.parseObject(content);
			String data = jsonObject.getString("userlist");
			// Assigned before the isDestroyed check, so the activity's list is replaced even when
			// nothing is shown afterwards.
			this.activity.audienceList = JSON.parseArray(data, LiveUser.class);
			if (this.activity.audienceList == null)
				return;
			if (this.activity.isDestroyed) {
				return;
			}
			// The count comes from the full parsed list, before stale users are removed, and the
			// loop below runs over that same full range.
			this.activity.audienceCount = this.activity.audienceList.size();
			this.activity.updateAudienceCount();
			for (int i = 0; i < this.activity.audienceCount; i++) {
				if (this.activity
						.isStaleMessage(this.activity.audienceList.get(i)
								.getUid())) {
					// Users flagged by isStaleMessage are gathered in queueList, counted into
					// pageIndex and removed from the displayed list. queueList is then cleared for
					// reuse.
					this.activity.queueList
							.add(this.activity.audienceList.get(i));
				}
			}
			// Example: 10 users of whom 3 are flagged gives pageIndex 3, and 7 users are added to
			// the adapter.
			if (this.activity.queueList != null) {
				this.activity.pageIndex = this.activity.queueList.size();
				this.activity.audienceList.removeAll(this.activity.queueList);
			}
			this.activity.queueList.clear();
			this.activity.userAdapter.addUsers(this.activity.audienceList);
			this.activity.userAdapter.notifyDataSetChanged();
			// micOpen makes loadMicQueue run at most once, on the first successful load.
			if (!this.activity.micOpen) {
				this.activity.micOpen = true;
				this.activity.loadMicQueue();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.activity.headerPanel.setVisibility(View.GONE);
		ToastUtils.showShortText("获取观众列表失败");
	}
}
