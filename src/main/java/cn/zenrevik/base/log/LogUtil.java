/*
 * Builds statistics entries in one query-string format and sends them. Every builder is an alias
 * of build and every sender an alias of send, so only those two decide the output.
 */
package cn.zenrevik.base.log;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.util.LogUtils;

/**
 * Usage statistics: an entry is "act=&lt;code&gt;&amp;val=&lt;value&gt;[&amp;ext=&lt;extra&gt;]" plus the device id,
 * version and channel, sent through LogUtils.sendRemoteLog to the log server.
 */
public class LogUtil {

	public static String build(String code, long value) {
		// Parts are joined as they are, with no escaping, and the device fields are read from
		// AppContext on each call.
		return "act=" + code + "&val=" + value + "&dev=" + AppContext.deviceId + "&ver="
				+ AppContext.versionName + "&src=" + AppContext.channel;
	}

	public static String buildLog(String code, int value, String extra) {
		// The int value widens to long, so the result matches build with the ext part appended.
		return build(code, value) + "&ext=" + extra;
	}

	public static String formatLog(String code, int value, String extra) {
		return buildLog(code, value, extra);
	}

	public static String format(String code, long value) {
		return build(code, value);
	}

	public static String create(String code, long value) {
		return build(code, value);
	}

	public static String countEntry(String code, long count) {
		return build(code, count);
	}

	public static String timeEntry(String code, long millis) {
		return build(code, millis);
	}

	public static String addCommonElement(String code, long value) {
		return build(code, value);
	}

	public static void send(String entry) {
		LogUtils.sendRemoteLog(entry, null);
	}

	public static void sendLog(String entry) {
		send(entry);
	}

	public static void log(String entry) {
		send(entry);
	}

	public static void writeLog(String entry) {
		send(entry);
	}
}
