/*
 * Processes the enter-room reply. A JSON body becomes the activity's roomInfo. On status 1 it adds
 * the room notice, plus an enter notice for a logged-in user, through handleUserNotice. It then
 * restores the last mic time, stores the role and chat id, and starts the socket and audience
 * loading. Any other status, or a failed request, hides the header panel and shows a toast.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class LiveRoomEnterHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final LiveRoomActivity activity;

	LiveRoomEnterHandler(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (!TextUtils.isEmpty(content)) {
			if (content.startsWith("{")) {
				try {
					Logger.debug("LiveRoomActivity", "getEnterRoom:" + content);
					activity.roomInfo = JSON.parseObject(content, RoomInfo.class);

					if (activity.roomInfo.getStatus() == 1) {

						// Each notice is built as a JSONObject with a cmd field and passed to
						// handleUserNotice with false. A JSONException drops only that notice.
						if (!TextUtils.isEmpty(activity.roomInfo.getMsg())) {
							try {
								JSONObject obj = new JSONObject();
								obj.put("cmd", "notifyroommsg");
								obj.put("nickname", "房间公告");
								obj.put("msg", activity.roomInfo.getMsg());

								activity.handleUserNotice(obj, false);
							} catch (JSONException e) {

							}
						}
						if (UserSession.isLoggedIn()) {
							try {
								JSONObject obj = new JSONObject();
								obj.put("cmd", "notifyenter");
								obj.put("nickname", UserSession.getNickname());

								activity.handleUserNotice(obj, false);
							} catch (JSONException e) {

							}
						}

						// A lastmic value above zero triggers refreshMicTime; zero or less leaves
						// the mic timer alone.
						activity.lastMicTime = activity.roomInfo.getLastmic();
						if (activity.lastMicTime > 0) {
							activity.refreshMicTime();
						}
						// Role and chat id are stored first. delayedTask is then posted, and the
						// socket connect, mic list load and state refresh follow in this order.
						activity.selfRoleLevel = AppConfig.userRole = activity.roomInfo.getRole();
						activity.ownChatId = activity.roomInfo.getChatid();
						activity.handler.post(activity.delayedTask);
						activity.connectSocket();
						activity.loadAudience();
						activity.showRoomDetails();
					} else {
						activity.headerPanel.setVisibility(View.GONE);
						// Error type 2054 shows its own message and finishes the activity. Any
						// other error shows the server's statusdesc and keeps the screen open.
						if (activity.roomInfo.getErrtype() == 2054) {
							ToastUtils.showShortText("您已经被踢出房间，请稍后再试");
							activity.finish();
						} else {
							ToastUtils.showShortText(activity.roomInfo
									.getStatusdesc());
						}
					}
				} catch (com.alibaba.fastjson.JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.headerPanel.setVisibility(View.GONE);
		ToastUtils.showShortText("进入房间失败，请稍后再试");
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
