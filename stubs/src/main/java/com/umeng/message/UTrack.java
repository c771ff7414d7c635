// Stand-in for Umeng push's UTrack: records nothing remote, only logs each click (tag UTrack).
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
	private static final UTrack instance = new UTrack();

	public static UTrack getInstance(Context context) {
		return instance;
	}

	public void trackMsgClick(UMessage msg) {
		Log.d("UTrack", "click " + (msg == null ? null : msg.custom));
	}
}
