/*
 * Returns the lowercase 32-character hex MD5 of a string's default-charset bytes, or an empty
 * string when the platform has no MD5.
 */
package cn.zenrevik.sing.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {
   public static String md5Hex(String text) {
      String result = "";

      try {
         MessageDigest messageDigest = MessageDigest.getInstance("MD5");
         byte[] hash = messageDigest.digest(text.getBytes());
         StringBuilder builder = new StringBuilder();
         int index = 0;

         while(true) {
            if(index >= hash.length) {
               result = builder.toString();
               break;
            }

            // Masking with 255 removes sign extension, and single hex digits get a leading zero,
            // so byte 0x05 gives 05.
            String hex = Integer.toHexString(hash[index] & 255);
            if(hex.length() == 1) {
               builder.append("0");
               builder.append(hex);
            } else {
               builder.append(hex);
            }

            ++index;
         }
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
         result = "";
      }

      return result;
   }
}
