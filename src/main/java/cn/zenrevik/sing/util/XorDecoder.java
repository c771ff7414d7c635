/*
 * Decodes Base64 text, XORs the bytes with a repeating key made from the key's UTF-8 bytes, and
 * returns the result as UTF-8 text.
 */
package cn.zenrevik.sing.util;

public class XorDecoder {
   public static String xorDecode(String encoded, String key) {
      String result;
      byte[] data = Base64Codec.decodeString(encoded);
      int dataLength = data.length;
      // Empty decoded data gives an empty string without touching the key.
      if(dataLength <= 0) {
         result = "";
      } else {
         try {
            byte[] keyBytes = key.getBytes("UTF8");
            int keyLength = keyBytes.length;
            int dataIndex = 0;

            // The key is repeated over the whole data
            while(dataIndex < dataLength && keyLength > 0) {
               // With an empty key the loop never runs and the decoded bytes come back unchanged.
               // A 3-byte key over 7 bytes XORs positions 0 to 6 with key bytes 0, 1, 2, 0, 1, 2,
               // 0.
               for(int keyIndex = 0; keyIndex < keyLength && dataIndex < dataLength; keyIndex++, dataIndex++) {
                  data[dataIndex] ^= keyBytes[keyIndex];
               }
            }

            result = new String(data, "UTF-8");
         } catch (Exception e) {
            // Any failure here, such as a null key, is printed and gives an empty string.
            e.printStackTrace();
            result = "";
         }
      }

      return result;
   }
}
