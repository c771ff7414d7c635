/*
 * Applies a room-info JSON update to the activity. The URL-decoded name goes to the title view and
 * time_on_mic goes into the room info. A msg that differs from the stored one replaces it and is
 * also posted as a room-notice entry through handleUserNotice.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

// Update room name and time
class RoomInfoUpdateRunnable implements Runnable {
    final LiveRoomActivity activity;
    final JSONObject json;

    RoomInfoUpdateRunnable(LiveRoomActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {

        try {
            String name;
            int timeOnMic;
            if (!json.isNull("name")) {
                name = UrlUtils.urlDecode(json.getString("name"));
                activity.roomNameView.setText(name);
            }
            if (!json.isNull("time_on_mic")) {
                timeOnMic = json.getInt("time_on_mic");
                activity.roomInfo.setTime_on_mic(timeOnMic);
            }
            // An absent or unchanged msg ends the update here, so the same announcement is never
            // posted twice; a JSON error also returns before anything is posted.
            if (json.isNull("msg")) {
                return;
            }
            String msg = json.getString("msg");
            if (msg.equals(activity.roomInfo.getMsg())) {
                return;
            }
            activity.roomInfo.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            // The notice is built with the notifyroommsg command shape, so it is shown like any
            // other room message.
            JSONObject notifyObj = new JSONObject();
            notifyObj.put("cmd", "notifyroommsg");
            notifyObj.put("nickname", "房间公告");
            notifyObj.put("msg", activity.roomInfo.getMsg());
            activity.handleUserNotice(notifyObj, false);
        } catch (JSONException e) {}
    }
}
