/*
 * Level math from experience strings, plus integer checks and count formatting. Level n starts at
 * 8 + 6n + n^4 experience, for example 15, 36 and 107 for levels 1 to 3.
 */
package cn.zenrevik.sing.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class LevelUtil {

  /* 每个等级的经验值：8+6n+n^4 */
  private static int expForLevel(int level) {
    return level > 0 ? (int) (8.0 + 6 * level + Math.pow(level, 4)) : 0;
  }

    /* 根据经验值计算等级: n^4+6n-x+8=0 */
  public static int levelFromExp(String exp) {
    if (isInteger(exp)) {
      int xp = Integer.parseInt(exp);
      int ui = 0;
      // Steps up from 0 until a threshold passes xp, then returns one less: xp 40 passes 0, 15 and
      // 36 and stops at 107, giving level 2. Negative xp gives 0.
      while (expForLevel(ui) <= xp) {
        ++ui;
      }
      return ui == 0 ? 0 : ui - 1;
    }
    return 0;
  }

    /* 升到下一级所需要的经验值 */
  public static int expToNextLevel(int level, String exp) {
    int xp = isInteger(exp) ? Integer.parseInt(exp) : 0;
    // Level 2 with exp "40" gives 107 - 40 = 67; a non-integer exp counts as 0.
    return expForLevel(level + 1) - xp;
  }

    /* 当前等级进度百分比 */
  public static int levelProgressPercent(int level, String exp) {
    int xp = 0;
    if (isInteger(exp)) {
      xp = Integer.parseInt(exp);
    }
    if (level == 0) {
      return xp * 100 / expForLevel(1);
    } else {
      // Integer percent of the span from this level's threshold to the next: level 2 with xp 40
      // gives 4 * 100 / 71 = 5. Level 0 divides by 15 instead.
      return (xp - expForLevel(level)) * 100 / (expForLevel(level + 1) - expForLevel(level));
    }
  }

  public static int parseIntOrZero(String s) {
    return isInteger(s) ? Integer.parseInt(s) : 0;
  }

  public static boolean isInteger(String str) {
    if (TextUtils.isEmpty(str)) return false;
    return str.matches("-?\\d*");
  }

  public static boolean isPositiveInteger(String str) {
    if (TextUtils.isEmpty(str)) return false;
    // Leading zeros are allowed, but one non-zero digit is required: "007" passes and "0" fails.
    return str.matches("[0]*[1-9][0-9]*");
  }

  public static boolean isDecimal(String str) {
    if (TextUtils.isEmpty(str)) return false;
    return str.matches("-*\\d+\\.?\\d*");
  }

  public static String formatCount(String count) {
    if (isInteger(count)) {
      count = formatNumber(Integer.parseInt(count));
    } else if (TextUtils.isEmpty(count)) {
      count = "0";
    }
    return count;
  }

  public static String formatNumber(int count) {
    if (count > 9999) {
      // Counts from 10000 up are shown in units of 10000 with one decimal, e.g. 12345 becomes
      // "1.2万".
      return new DecimalFormat("0.0").format(count / 10000.00) + "万";
    }
    return String.valueOf(count);
  }

  public static String formatDecimal(double v, String pattern) {
    return new DecimalFormat(pattern).format(v);
  }

}
