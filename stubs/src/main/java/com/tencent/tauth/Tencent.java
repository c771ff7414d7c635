// Stand-in for Tencent's QQ SDK entry: no QQ client or service; a share answers onComplete
// ({"ret":0}) at once, on the caller's thread, as QQ's return to the app would on the UI thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		// The params bundle is never read, so a share missing required keys still completes.
		listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
	}

	/** Shares answer at once here, so no QQ screen result is left to take. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
