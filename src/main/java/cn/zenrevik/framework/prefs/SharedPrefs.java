/*
 * Wraps one app-private SharedPreferences file named preferences.cfg in static methods. init must
 * run with a non-null context before reads return stored values; until then the getters return
 * null, 0 or false instead of defaultVal. The put and edit helpers return a fresh Editor, so
 * changes persist only once the caller calls apply or commit on it.
 */
package cn.zenrevik.framework.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    public static void init(Context context) {
        // Later calls are ignored once the preferences are loaded, so the first non-null context
        // wins.
        if (preferences == null && context != null)
            preferences = context.getSharedPreferences("preferences.cfg", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultVal) {
        return preferences == null ? null : preferences.getString(key, defaultVal);
    }

    public static int getInt(String key, int defaultVal) {
        return preferences == null ? 0 : preferences.getInt(key, defaultVal);
    }

    public static long getLong(String key, long defaultVal) {
        return preferences == null ? 0L : preferences.getLong(key, defaultVal);
    }

    public static boolean getBoolean(String key) {
        return preferences == null ? false : getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return preferences == null ? false : preferences.getBoolean(key, defaultVal);
    }

    /**
     * The only write path that initialises on demand; the put helpers below require init to have
     * run already.
     */
    public static SharedPreferences.Editor edit(Context context) {
        if (preferences == null)
            init(context);
        return preferences.edit();
    }

    /**
     * Each call creates a separate Editor, so several changes must be chained on the returned
     * Editor rather than made through repeated helper calls.
     */
    public static SharedPreferences.Editor putBoolean2(String key, boolean val) {
        return preferences.edit().putBoolean(key, val);
    }

    public static SharedPreferences.Editor putInt2(String key, int val) {
        return preferences.edit().putInt(key, val);
    }

    public static SharedPreferences.Editor putLong2(String key, long val) {
        return preferences.edit().putLong(key, val);
    }

    public static SharedPreferences.Editor putString2(String key, String val) {
        return preferences.edit().putString(key, val);
    }

    public static SharedPreferences.Editor putBoolean(String key, boolean val) {
        return putBoolean2(key, val);
    }

    public static SharedPreferences.Editor editInt(String key, int val) {
        return putInt2(key, val);
    }

    public static SharedPreferences.Editor putString(String key, String val) {
        return putString2(key, val);
    }

    public static SharedPreferences.Editor editString(String key, String val) {
        return putString2(key, val);
    }

    private static SharedPreferences preferences;
}
