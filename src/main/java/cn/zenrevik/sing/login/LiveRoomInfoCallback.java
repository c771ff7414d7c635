/*
 * Handles the reply to the request that MainTabController.loadLiveRoomInfo sends and stores the
 * user's room id in the shared AppConfig.currentRoomId, where other code can read it.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.context.AppConfig;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

 class LiveRoomInfoCallback extends AsyncHttpResponseHandler
{

    final MainTabController owner;

    LiveRoomInfoCallback(MainTabController ownerTabController)
    {
        super();
        this.owner = ownerTabController;
    }

    @Override
    public void onSuccess(int statusCode, String content)
    {
        super.onSuccess(statusCode, content);
        // Only a body that starts with "{" is parsed, so an empty or non-JSON reply leaves the
        // stored room id unchanged.
        if (!TextUtils.isEmpty(content) && content.startsWith("{"))
        {
            RoomInfo info = JSON.parseObject(content, RoomInfo.class);
            // A status other than 1 also keeps the previous room id; with status 1 the user's rid
            // is stored, "0" included.
            if (info.getStatus() == 1)
            {
                if (info.getUser().getRid().equals("0"))
                {
                    AppConfig.currentRoomId = "0";
                }
                else
                {
                    AppConfig.currentRoomId = info.getUser().getRid();
                }
            }
        }
    }
}
