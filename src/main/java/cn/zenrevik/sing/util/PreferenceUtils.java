/*
 * Reads and writes typed values in private shared preferences, with the type given as a string
 * (String, int, float, long or boolean) matched ignoring case. Values travel as text:
 * getPreference formats the stored value as a string, and the put methods parse the text before
 * storing it. putPreference writes to the same file that getPreference reads, while putUserInfo
 * writes to a separate file named UserInfo.
 */
package cn.zenrevik.sing.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
   /**
    * A missing key gives its type's default as text, such as 0 or false, and an unknown type name
    * gives an empty string.
    */
   public static String getPreference(Context context, String key, String type) {
      String value = "";
      SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
      if(type.equalsIgnoreCase("String")) {
         value = preferences.getString(key, "");
      } else if(type.equalsIgnoreCase("int")) {
         value = "" + preferences.getInt(key, 0);
      } else if(type.equalsIgnoreCase("float")) {
         value = "" + preferences.getFloat(key, 0.0F);
      } else if(type.equalsIgnoreCase("long")) {
         value = "" + preferences.getLong(key, 0L);
      } else if(type.equalsIgnoreCase("boolean")) {
         value = "" + preferences.getBoolean(key, false);
      }

      return value;
   }

   /**
    * An unknown type writes nothing but still commits. Numeric text that fails to parse throws
    * NumberFormatException before commit, so nothing is saved. Boolean text other than true, in
    * any case, is stored as false.
    */
   public static void putPreference(Context context, String key, String value, String type) {
      SharedPreferences.Editor editor = context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
      if(type.equalsIgnoreCase("String")) {
         editor.putString(key, value);
      } else if(type.equalsIgnoreCase("int")) {
         editor.putInt(key, Integer.parseInt(value));
      } else if(type.equalsIgnoreCase("float")) {
         editor.putFloat(key, Float.parseFloat(value));
      } else if(type.equalsIgnoreCase("long")) {
         editor.putLong(key, Long.parseLong(value));
      } else if(type.equalsIgnoreCase("boolean")) {
         editor.putBoolean(key, Boolean.parseBoolean(value));
      }

      // commit writes the change and returns whether it succeeded; that result is ignored here.
      editor.commit();
   }

   /**
    * Uses the same parsing rules as putPreference but stores into the UserInfo file, which
    * getPreference does not read.
    */
   public static void putUserInfo(Context context, String key, String value, String type) {
      SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
      if(type.equalsIgnoreCase("String")) {
         editor.putString(key, value);
      } else if(type.equalsIgnoreCase("int")) {
         editor.putInt(key, Integer.parseInt(value));
      } else if(type.equalsIgnoreCase("float")) {
         editor.putFloat(key, Float.parseFloat(value));
      } else if(type.equalsIgnoreCase("long")) {
         editor.putLong(key, Long.parseLong(value));
      } else if(type.equalsIgnoreCase("boolean")) {
         editor.putBoolean(key, Boolean.parseBoolean(value));
      }

      editor.commit();
   }
}
