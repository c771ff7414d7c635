/*
 * Gathers device and application facts into public static fields. init runs once per process: it
 * logs build info, resolves a persistent device id, and reads the version, screen size and
 * status-bar height. It also creates the shared NetworkHelper, reads the channel from manifest
 * metadata and decides whether this is a new install. getDeviceId2 tries memory, then preferences,
 * then a hidden file, then the IMEI or Android id, and finally a random number, and persists the
 * result in both stores.
 */
package cn.zenrevik.framework.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.zenrevik.base.utils.permission.PermissionManager;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.util.TimeUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;

/**
 * This class provide all the info related to the specific application, such as
 * version number, version name, application name, IMEI etc.
 */
public class AppContext {
	public static int screenWidth;
	public static int screenHeight;
	public static int statusBarHeight;
	public static String deviceId; // persistent device id
	private static String imei;
	public static int versionCode;        // application version number
	public static String versionName;     // application version name
	public static boolean newInstall;     // true on first run or on the install day
	public static String channel;
	public static String activateState = "0";
	public static String appName = "kwsing";
	/** Set by the application from its debug mode. */
	public static boolean DEBUG;
	private static NetworkHelper networkHelper;

	/**
	 * Set only when every step succeeds; an exception returns false with this still false, so a
	 * later init call retries.
	 */
	private static boolean initialized = false;

	public static Context context;

	public synchronized static boolean init(Context c) {
		if (initialized) {
			return true;
		}
		context = c;
		Logger.debug("AppContext", "MODEL: " + Build.MODEL);
		Logger.debug("AppContext", "BOARD: " + Build.BOARD);
		Logger.debug("AppContext", "BRAND: " + Build.BRAND);
		Logger.debug("AppContext", "DEVICE: " + Build.DEVICE);
		Logger.debug("AppContext", "PRODUCT: " + Build.PRODUCT);
		Logger.debug("AppContext", "DISPLAY: " + Build.DISPLAY);
		Logger.debug("AppContext", "HOST: " + Build.HOST);
		Logger.debug("AppContext", "ID: " + Build.ID);
		Logger.debug("AppContext", "USER: " + Build.USER);
		try {
			getDeviceId2(c);
			PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
			Logger.debug("AppContext", "install VERSION_CODE:" + versionCode);
			WindowManager manager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			Logger.debug("AppContext", String.format("Screen width: %s  hight: %s", screenWidth, screenHeight));
			statusBarHeight = getStatusBarHeight(c);
			// getStatusBarHeight returns 0 when its reflection fails, so 20 is used instead.
			if (statusBarHeight <= 0) {
				statusBarHeight = 20;
			}
			networkHelper = new NetworkHelper(c);
			ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(),
					PackageManager.GET_META_DATA);
			channel = (String) info.metaData.get("UMENG_CHANNEL");
			// Without the has_activated flag, the run is new and the install time is stamped now;
			// otherwise it counts as new while the stored install time falls on the current day.
			if (!SharedPrefs.getBoolean("has_activated")) {
				newInstall = true;
				activateState = "1";
				SharedPrefs.putLong2("DQinstallTime", System.currentTimeMillis()).commit();
			} else {
				if (TimeUtils.isSameDay(SharedPrefs.getLong("DQinstallTime", 0))) {
					newInstall = true;
					activateState = "1";
				}
			}
		} catch (Exception ex) {
			Logger.error(ex);
			return false;
		}
		initialized = true;
		return true;
	}

	/**
	 * Built lazily from the application context when init has not created it.
	 */
	public static NetworkHelper getNetworkHelper() {
		if (networkHelper == null) {
			networkHelper = new NetworkHelper(App.getInstance().getApplicationContext());
		}
		return networkHelper;
	}

	/**
	 * Preferences win over the hidden file; returns null when neither has a value.
	 */
	private static String readStoredDeviceId() {
		String id = SharedPrefs.getString("key_deviceid", null);
		if (!TextUtils.isEmpty(id)) {
			Log.i("AppContext", "SP DEVICE_ID:" + id);
		} else {
			File idFile = StoragePaths.getFile("SDCARD_HIDDEN", "device_id.text");
			try {
				if (idFile.exists()) {
					id = FileUtils.readFileToString(idFile);
					Log.i("AppContext", "file DEVICE_ID:" + id);
				}
			} catch (IOException e) {
				// ignore error
			}
		}
		return id;
	}

	private static void storeDeviceId(String id) {
		try {
			// Preferences get the static deviceId and the file gets id; getDeviceId2 passes
			// deviceId, so both match. Failures are swallowed so the id is still returned.
			SharedPrefs.putString2("key_deviceid", deviceId).commit();
			File idFile = StoragePaths.getFile("SDCARD_HIDDEN", "device_id.text");
			FileUtils.writeStringToFile(idFile, id);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static String generateRandomId() {
		// Seeded with the current time, so calls in the same millisecond give the same id.
		Random rand = new Random(System.currentTimeMillis());
		StringBuilder sb = new StringBuilder();
		int first = rand.nextInt(5);
		// A first draw of 0 becomes 1, so firstBase is 10000–40000 and the part lies in
		// [firstBase, 2*firstBase), always five digits; e.g. first 3 gives 30000–59999.
		int firstBase = (first == 0 ? 1 : first) * 10000;
		sb.append(firstBase + rand.nextInt(firstBase));
		// secondBase is 500000–900000, so this part is 500000–1799999, making the whole id 11 or
		// 12 digits.
		int secondBase = (rand.nextInt(5) + 5) * 100000;
		sb.append(secondBase + rand.nextInt(secondBase));
		return sb.toString();
	}

	private static int getStatusBarHeight(Context c) {
		int statusBarHeight = 0;
		try {
			// Reads the internal status_bar_height resource id by reflection and converts it to
			// pixels; any failure leaves 0.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object obj = clazz.newInstance();
			Field field = clazz.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = c.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	// Replaces empty or well-known dummy ids with a random one
	private static String sanitizeDeviceId(String id) {
		if (TextUtils.isEmpty(id) || "012345678912345".equals(id) || "111111111111111".equals(id)
				|| "00000000".equals(id) || "000000000000000".equals(id) || "0000000000000000".equals(id)
				|| "00:00:00:00:00:00".equals(id) || "02:00:00:00:00:00".equals(id)
				|| "Unknown".equalsIgnoreCase(id) || "9774d56d682e549c".equalsIgnoreCase(id)) {
			return generateRandomId();
		}
		return id;
	}

	/**
	 * Returns the cached, stored or newly generated device id.
	 */
	public static String getDeviceId2(Context context) {
		if (!TextUtils.isEmpty(deviceId)) {
			Log.i("AppContext", "Memo DEVICE_ID:" + deviceId);
			return deviceId;
		}
		deviceId = readStoredDeviceId();
		if (!TextUtils.isEmpty(deviceId)) {
			Log.i("AppContext", "SP DEVICE_ID:" + deviceId);
			return deviceId;
		}
		try {
			// On an exception, deviceId keeps the null or empty value read above, which
			// sanitizeDeviceId replaces with a random id.
			deviceId = getAndroidId(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		deviceId = sanitizeDeviceId(deviceId);
		Log.i("AppContext", "DEVICE_ID:" + deviceId);
		// The next process then finds the id in preferences or the file.
		storeDeviceId(deviceId);
		return deviceId;
	}

	public static String getImei(Context context) {
		// Cached in imei; it is read only with READ_PHONE_STATE granted, and exceptions leave the
		// null or cached value.
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		try {
			if (PermissionManager.hasPermissions(context, new String[]{"android.permission.READ_PHONE_STATE"})) { // 判断是否有权限
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
				Log.i("AppContext", "IMEI DEVICE_ID:" + imei);
			}
		} catch (Exception e) {
		}
		return imei;
	}

	private static String getAndroidId(Context context) {
		String androidId = "";
		try {
			// The IMEI is preferred; the Android id setting is read only when it is null or empty.
			androidId = getImei(context);
			if (TextUtils.isEmpty(androidId)) {
				ContentResolver resolver = context.getContentResolver();
				androidId = Settings.System.getString(resolver, "android_id");
				Log.i("AppContext", "AndroidID DEVICE_ID:" + androidId);
			}
		} catch (Exception e) {
		}
		return androidId;
	}
}
