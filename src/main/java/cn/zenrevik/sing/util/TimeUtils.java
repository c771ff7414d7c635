/*
 * Turns timestamps into short Chinese labels and answers calendar questions about today.
 * formatDate and formatTimestamp convert to milliseconds and pass to formatRelativeTime, which
 * picks a label by how far the time lies before now, asking getUnitBetween for hour and minute
 * counts. saveLoginTime and wasLoggedInToday share the loginTime preference. Calendars and
 * formatters use the device's default time zone.
 */
package cn.zenrevik.sing.util;

import android.text.TextUtils;

import cn.zenrevik.framework.prefs.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间
 */

public class TimeUtils {
	public static String formatDate(Date date) {
		String res = "";
		if(date != null) {
			res = formatRelativeTime(date.getTime());
		}
		return res;
	}

	/**
	 * Expects seconds, scaled by 1000; zero or negative gives "未知时间" rather than the "--" of
	 * formatRelativeTime.
	 */
	public static String formatTimestamp(long timestamp) {
		String res = "";
		if(timestamp > 0L) {
			res = formatRelativeTime(1000 * timestamp);
		} else {
			res = "未知时间";
		}
		return res;
	}

	/**
	 * A future time gives a negative difference, fails every earlier test and ends as "刚刚".
	 */
	public static String formatRelativeTime(long timestamp) {
		String res = "";

		if(timestamp <= 0) {
			res = "--";
			return res;
		}

		long currentTimestamp = 0;
		Date date = new Date();
		currentTimestamp = date.getTime();

		if(currentTimestamp - timestamp > 31536000000L) { // 365天前
			date.setTime(timestamp);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
			res = formatter.format(date);						
		} else if(currentTimestamp - timestamp > 172800000L) { // 大于2天前
			date.setTime(timestamp);
			SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日", Locale.getDefault());
			res = formatter.format(date);
		} else if(currentTimestamp - timestamp > 86400000L) { // 24小时前
			res = "昨天";
		} else if(currentTimestamp - timestamp > 3600000L) { // 一小时前 显示小时
			int hour = 0;
			if((hour = getUnitBetween(timestamp, currentTimestamp, Calendar.HOUR_OF_DAY)) == -1) {
				date.setTime(timestamp);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
				res = formatter.format(date);						
			} else {
				res = String.valueOf(hour) + "小时前";
			}
		} else if(currentTimestamp - timestamp > 300000L) { // 5分钟前 显示分钟
			int min = 0;
			if((min = getUnitBetween(timestamp, currentTimestamp, Calendar.MINUTE)) == -1) {
				date.setTime(timestamp);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
				res = formatter.format(date);						
			} else {
				res = String.valueOf(min) + "分钟前";
			}		
		} else if(currentTimestamp - timestamp <= 300000L) { // 5分钟内 显示刚刚
			res = "刚刚";
		}

		return res;
	}

	/**
	 * Reads the string as epoch milliseconds; empty or unparsable input returns "". The year's
	 * third digit names the decade: 1987 gives "80后", years from 2000 give "00后", and 1910 or
	 * earlier comes back as the bare year.
	 */
	public static String getGenerationLabel(String timestamp) {
		String item = "";
		if (TextUtils.isEmpty(timestamp)) {
			return item;
		}
		try {
			Calendar calendar= Calendar.getInstance();
			//得到毫秒数
			calendar.setTime(new Date(Long.parseLong(timestamp)));
			int year=calendar.get(Calendar.YEAR);
			if (year >= 2000) {
				return "00后";
			} else if (year > 1910 && year < 2000) {
					return String.valueOf(year).substring(2, 3) + "0后";
			} else {
				return String.valueOf(year);
			}
		} catch (Exception e) {
			return item;
		}
	}

	/**
	 * Compares raw field values, not elapsed time, adding the unit size to a negative difference.
	 * From 23:50 to 01:10, 80 minutes, HOUR_OF_DAY gives 1 - 23 + 24 = 2 hours. A zero difference
	 * returns -1, as at exactly 60 minutes in the minute branch, and the caller shows the full
	 * date.
	 */
	private static int getUnitBetween(long timeInMillis1, long timeInMillis2, int field) {
		Calendar c = new GregorianCalendar();
		int lastField;
		int currentField;

		c.setTimeInMillis(timeInMillis2);
		currentField = c.get(field);

		c.setTimeInMillis(timeInMillis1);
		lastField = c.get(field);

		int subtract = currentField - lastField;
		subtract += (subtract < 0) ? getUnitLimit(field) : 0;

		if(subtract <= 0)
			return -1;
		else
			return subtract;
	}

	/**
	 * Other fields get 0, so a negative difference stays negative and getUnitBetween returns -1.
	 */
	private static int getUnitLimit(int field) {
		int limit = 0;
		switch (field) {
			case Calendar.HOUR_OF_DAY:
				limit = 24;
				break;
			case Calendar.MINUTE:
				limit = 60;
				break;
		}
		return limit;
	}

	public static boolean isSameDay(long timeInMillis) {
		if(timeInMillis <= 0) {
			return false;
		}
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		int yearInMillis = c.get(Calendar.YEAR);
		int monthInMillis = c.get(Calendar.MONTH);
		int dayInMillis = c.get(Calendar.DAY_OF_MONTH);

		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
		int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		if (yearInMillis == currentYear && monthInMillis == currentMonth && dayInMillis == currentDay) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the current epoch milliseconds under loginTime, which wasLoggedInToday reads with 0
	 * meaning never saved.
	 */
	public static void saveLoginTime() {
		SharedPrefs.putLong2("loginTime", System.currentTimeMillis()).commit();
	}

	public static boolean wasLoggedInToday() {
		long loginTime = SharedPrefs.getLong("loginTime", 0L);
		if (loginTime <= 0) {
			return false;
		}

		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
		int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(loginTime);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		if (currentYear == year && currentMonth == month && currentDay == day) {
			return true;
		}
		return false;
	}

	public static String getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(System.currentTimeMillis());
	}

	/**
	 * Calendar.add rolls over month and year ends, so a month's last day yields the next month's
	 * first.
	 */
	public static String getTomorrowDate() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DAY_OF_MONTH, 1);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(c.getTime());
	}

	/**
	 * Months are zero-based Calendar constants; the window is all of FEBRUARY plus MARCH days
	 * below 6, only in the year in the condition.
	 */
	public static boolean isSpringFestival2015() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);

		if (year == 2015 && (cal.get(Calendar.MONTH) == Calendar.FEBRUARY ||
				(cal.get(Calendar.MONTH) == Calendar.MARCH &&
						cal.get(Calendar.DAY_OF_MONTH) < 6))) {
			return true;
		}
		return false;
	}

}
