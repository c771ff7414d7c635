// Stand-in for Umeng analytics' MobclickAgent: records nothing remote, only logs each call (tag
// MobclickAgent). The online config is the JSON object in system property umeng.onlineConfig.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static UmengOnlineConfigureListener configListener;

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		configListener = listener;
	}

	/** Hands the listener the config, or null when the property is unset or not a JSON object. */
	public static void updateOnlineConfig(Context context) {
		JSONObject config = null;
		String s = System.getProperty("umeng.onlineConfig");
		try {
			if (s != null) config = new JSONObject(s);
		} catch (JSONException e) {
			Log.w(TAG, "bad umeng.onlineConfig: " + s);
		}
		// Called within updateOnlineConfig itself, where Umeng's answers only after fetching the
		// config over the network.
		if (configListener != null) configListener.onDataReceived(config);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.d(TAG, "event " + eventId + " " + map);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end " + page);
	}
}
