/*
 * Formats milliseconds as zero-padded minutes:seconds, so 125000 gives "02:05". Minutes never roll
 * into hours: 3723000 gives "62:03".
 */
package cn.zenrevik.framework.utils;

public class TimeUtils {

	public static String formatDuration(long duration) {
		StringBuffer buff = new StringBuffer();

		long second = duration / 1000;
		long min = second / 60;
		buff.append(min < 10 ? "0" : "").append(min);
		buff.append(":");
		second = second % 60;
		buff.append(second < 10 ? "0" : "").append(second);

		return buff.toString();
	}

}
