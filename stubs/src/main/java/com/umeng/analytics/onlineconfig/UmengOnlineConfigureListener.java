// Stand-in for Umeng's UmengOnlineConfigureListener: receives the online configuration.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
