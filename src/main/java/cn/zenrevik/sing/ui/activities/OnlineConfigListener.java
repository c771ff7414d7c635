/*
 * Receives remote configuration data for the entry screen and reads only the
 * APP_PLAYER_FLASH_TOGGLE key. A value of exactly "0" sets AppConfig.playerEnabled to false.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.sing.context.AppConfig;

class OnlineConfigListener implements UmengOnlineConfigureListener {
    final EntryActivity activity;

    OnlineConfigListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(JSONObject data) {
        if (data != null) {
            try {
                String string = data.getString("APP_PLAYER_FLASH_TOGGLE");
                // Any other value leaves the flag as it was, so this listener can turn the player
                // off but never back on.
                if (!TextUtils.isEmpty(string) && "0".equals(string)) {
                    AppConfig.playerEnabled = false;
                }
            } catch (JSONException e) {
                // A missing key makes getString throw; the exception is logged and the flag stays
                // unchanged.
                e.printStackTrace();
            }
        }
    }
}
