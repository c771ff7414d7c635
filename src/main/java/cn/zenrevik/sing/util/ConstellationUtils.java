/*
 * Turns a month and day into a constellation number from 1 to 12; the name is
 * constellations[number - 1], since the array starts at 0.
 */
package cn.zenrevik.sing.util;

/**
 * Constellations are numbered from 1, as the profile stores them: 1 is 水瓶座 and 12 is 摩羯座.
 */
public class ConstellationUtils {

	public static final String[] constellations = { "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/** Day of each month (January first) on which the constellation numbered like the month starts. */
	private static final int[] startDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	/**
	 * month is 1 to 12. For example March 20 gives 2 (双鱼座), March 21 gives 3 (白羊座) and January
	 * 5 gives 12 (摩羯座).
	 */
	public static int getConstellation(int month, int day) {
		// December 25: 25 is not below 22, so the index is 12 and is kept. A month outside 1 to 12
		// throws ArrayIndexOutOfBoundsException; day is not checked.
		int index = day < startDays[month - 1] ? month - 1 : month;
		return index == 0 ? 12 : index;
	}
}
