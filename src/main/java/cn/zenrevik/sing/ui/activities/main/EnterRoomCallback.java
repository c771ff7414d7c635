/*
 * Handles the response to a room lookup made for LiveRoomFragment. A progress dialog appears when
 * the request starts and is dismissed on both success and failure. A successful JSON body is
 * parsed into RoomInfo. Status 1 opens a screen chosen by the user's room id, and any other status
 * shows the status description as a toast.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.text.TextUtils;

import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.ui.activities.live.OpenMyLiveRoomActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class EnterRoomCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    /**
     * Owns the progress dialog and supplies the Activity that navigation starts from.
     */
    final LiveRoomFragment fragment;

    EnterRoomCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showProgressDialog("正在加载房间...");
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        fragment.dismissProgressDialog();
        // A body that is empty or doesn't start with "{" is ignored, as is one fastjson can't
        // parse. The dialog is already gone by then, so the user sees nothing further.
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            RoomInfo roomInfo;
            try {
                roomInfo = JSON.parseObject(content, RoomInfo.class);
            } catch (com.alibaba.fastjson.JSONException e) {
                return;
            }
            if (roomInfo.getStatus() == 1) {
                // a room id of "0" means the user has no room yet
                if (roomInfo.getUser().getRid().equals("0")) {
                    // Both branches record the room id in AppConfig.currentRoomId before the next
                    // screen opens.
                    AppConfig.currentRoomId = "0";
                    Bundle args = new Bundle();

                    User persist = UserSession.getUser();

                    // The level extras are added only when a stored user exists; otherwise the
                    // bundle goes out empty.
                    if (persist != null) {
                        args.putString("hotlevel", persist.hotLevel);
                        args.putString("richlevel", persist.richLevel);
                    }

                    ActivityNavigator.openWithExtras(fragment.getActivity(),
                            OpenMyLiveRoomActivity.class, args);

                } else {
                    AppConfig.currentRoomId = roomInfo.getUser().getRid();
                    Bundle args = new Bundle();
                    // For example, rid "1234" opens LiveRoomActivity with extras rid "1234" and
                    // from "mine".
                    args.putString("rid", roomInfo.getUser().getRid());
                    args.putString("from", "mine");
                    ActivityNavigator.openWithExtras(fragment.getActivity(),
                            LiveRoomActivity.class, args);
                }
            } else {
                ToastUtils.showShortText(roomInfo.getStatusdesc());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Dismissing here stops the dialog from staying on screen after a failed request.
        fragment.dismissProgressDialog();
    }
}
