// Stand-in for Baidu location's LocationClient (obfuscated aa): no location service; start reports
// one fix from the system properties baidu.location.latitude, .longitude and .address to the
// registered listeners on the main thread. Without latitude and longitude no fix is reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class aa {
	private final ArrayList<h> listeners = new ArrayList<>();
	private boolean started;

	public aa(Context context) {
	}

	/** registerLocationListener */
	public void b(h listener) {
		listeners.add(listener);
	}

	/** setLocOption: see ad. */
	public void a(ad option) {
	}

	/** start */
	public void b() {
		String lat = System.getProperty("baidu.location.latitude");
		String lon = System.getProperty("baidu.location.longitude");
		started = true;
		if (lat == null || lon == null) return;
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		BDLocation loc = new BDLocation(time, Double.parseDouble(lat), Double.parseDouble(lon),
				System.getProperty("baidu.location.address"));
		new Handler(Looper.getMainLooper()).post(() -> {
			for (h l : new ArrayList<>(listeners)) {
				if (started) l.a(loc);
			}
		});
	}

	/** stop */
	public void c() {
		// Baidu's stop also ends the location service; here it only keeps a fix already posted
		// from reaching listeners.
		started = false;
	}
}
