/*
 * Reports on the active connection through the ConnectivityManager and TelephonyManager fetched in
 * the constructor. getNetworkName yields "None", a type name such as "WIFI", or the mobile APN.
 * getNetworkType classifies the link as "None", "WIFI", "3G" or "2G", and the boolean helpers are
 * built on these two. getInstance returns the instance shared through AppContext.
 */
package cn.zenrevik.framework.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetSocketAddress;

/**
 * Helpers for querying the active network connection.
 */
public class NetworkHelper {
	private TelephonyManager telephonyManager;
	private ConnectivityManager connectivityManager;

	public NetworkHelper(Context context) {
		connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	public String getNetworkName() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		String type;
		// Any state other than CONNECTED, including connecting, reports "None".
		if ((info == null) || (info.getState() != NetworkInfo.State.CONNECTED)) {
			type = "None";
		} else {
			type = info.getTypeName();
			if ((type != null) && (!type.equalsIgnoreCase("WIFI"))) { // mobile: prefer the APN name
				String extraInfo = info.getExtraInfo();
				if ((extraInfo != null) && (!extraInfo.equals(""))) {
					type = extraInfo;
				}
			}
		}
		return type;
	}

	public boolean isCellular() {
		String type = getNetworkType();
		// WIFI and None give false; a connection that is neither Wi-Fi nor mobile maps to "2G", so
		// it also counts as cellular.
		return ("3G".equalsIgnoreCase(type)) || ("2G".equalsIgnoreCase(type));
	}

	public boolean isConnected() {
		String name = getNetworkName();
		// The empty check also covers a null type name.
		return (!TextUtils.isEmpty(name)) && (!name.equals("None"));
	}

	public boolean isNetworkAvailable() {
		return isConnected();
	}

	public boolean isMobileNetwork() {
		return isCellular();
	}

	public boolean isMobile() {
		return isCellular();
	}

	public static NetworkHelper getInstance() {
		return AppContext.getNetworkHelper();
	}

	public String getNetworkType() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		String base = "None";
		boolean isAvailable = (info != null) && (info.getState() == NetworkInfo.State.CONNECTED);
		if (!isAvailable) {
			return base;
		}
		int baseType = info.getType();
		return mapNetworkType(baseType, telephonyManager.getNetworkType());
	}

	private String mapNetworkType(int baseType, int tmNetworkType) {
		if (baseType == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		if (baseType != ConnectivityManager.TYPE_MOBILE) {
			return "2G";
		}
		// The listed telephony codes report "3G"; every other mobile code, including unknown ones,
		// falls through to "2G".
		switch (tmNetworkType) {
		case 4:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 12:
		case 13:
		case 14:
		case 15:
			return "3G";
		}
		return "2G";
	}

	public InetSocketAddress getProxyAddress() {
		return null;
	}
}
