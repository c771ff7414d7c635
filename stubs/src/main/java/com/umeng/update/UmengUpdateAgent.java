// Stand-in for Umeng update's UmengUpdateAgent: no update service; a check answers "no update"
// (status 1) on the main thread to the listener set by then.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void forceUpdate(Context context) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onUpdateReturned(1, new UpdateResponse());
		});
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/** No download is ever offered, so the network kind changes nothing. */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
