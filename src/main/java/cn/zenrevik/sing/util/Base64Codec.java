/*
 * Encodes bytes as standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) and decodes it
 * back, using two lookup tables that the static block builds once. encodeToString and encodeBytes
 * both go through encodeWithKey, which can first XOR the input with a repeating key. decodeChars
 * undoes only the Base64 step and applies no key.
 */
package cn.zenrevik.sing.util;

public final class Base64Codec {
    /**
     * Maps a 6-bit value 0..63 to its alphabet character, filled in the order A–Z, a–z, 0–9, '+',
     * '/'.
     */
    private static char[] encodeChars = new char[64];

    private static byte[] decodeBytes = null;
    static {
        int p = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            encodeChars[p++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            encodeChars[p++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            encodeChars[p++] = c;
        }
        encodeChars[p++] = '+';
        encodeChars[p++] = '/';
        // Indexed by ASCII code; -1 marks every character outside the alphabet so that decodeChars
        // can reject it.
        decodeBytes = new byte[128];
        for (int i = 0; i < decodeBytes.length; i++) {
            decodeBytes[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            // Inverse of encodeChars, e.g. decodeBytes['a'] = 26 because 'a' sits at index 26.
            decodeBytes[encodeChars[i]] = (byte) i;
        }

    }

    public Base64Codec() {
        ;
    }

    public static String encodeToString(byte[] raw) {
        char[] ret = encodeBytes(raw, raw.length);
        return new String(ret);
    }

    public static char[] encodeBytes(byte[] raw, int len) {
    	return encodeWithKey(raw, len, null);
    }
    public static char[] encodeWithKey(byte[] raw, int len,String key) {
    	// With a non-empty key, each byte of raw is XORed in place with the key bytes in turn
    	// (byte i with key byte i % key length), over the whole array rather than just len, so the
    	// caller's array is changed.
    	if(key!=null&&!key.equals("")){
    		byte[]keybs=key.getBytes();
    		int count=0;
    		while(	count< raw.length){
    			for(int j=0;j<keybs.length;j++){
    				if(count<raw.length){
    					count++;
    					raw[count-1]=(byte) (raw[count-1]^keybs[j]);
    				}
    			}
    		}
    		
    	}
        // blen counts the non-padding characters; e.g. len=4 gives blen=6 and count=8, so the last
        // group writes two characters and then "==".
        int blen = (len * 4 + 2) / 3; 
        int count = (len + 2) / 3 * 4; // string length is multiple of 4.
        char[] ret = new char[count];
        int b1 = 0;
        int b0 = 0;
        int b2 = 0;
        int c0 = 0;
        int c1 = 0;
        int c2 = 0;
        int c3 = 0;
        int p = 0;
        // Each pass takes up to three bytes, treats missing ones as 0, and writes four characters.
        for (int i = 0; i < len;) {
            b0 = raw[i++] & 0xff; 
            b1 = 0;
            if (i < len) {
                b1 = raw[i++] & 0xff; 
            }
            b2 = 0;
            if (i < len) {
                b2 = raw[i++] & 0xff; 
            }
            c0 = (b0 >>> 2); 
            c1 = (b0 & 3) << 4 | (b1 >>> 4); 
            c2 = (b1 & 0xf) << 2 | (b2 >>> 6); 
            c3 = (b2 & 0x3f);
            ret[p++] = encodeChars[c0];
            ret[p++] = encodeChars[c1];
            ret[p] = (p < blen) ? encodeChars[c2] : '='; 
            p++;
            ret[p] = (p < blen) ? encodeChars[c3] : '='; 
            p++;
        }
        return ret;
    }

    public static byte[] decodeString(String s) {
        return decodeChars(s.toCharArray());
    }

    public static byte[] decodeChars(char[] c) {
        int len = c.length;
        // Throws IllegalArgumentException for a length that is not a multiple of 4, and later for
        // any character above 127 or outside the alphabet.
        if (len % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        while (len > 0 && c[len - 1] == '=') { 
            len--;
        }
        // len34 is the decoded size; e.g. "QUJDRA==" strips to 6 characters, giving 4 bytes.
        int len34 = len * 3 / 4;
        byte[] ret = new byte[len34];
        int b1 = 0;
        int b0 = 0;
        int b3 = 0;
        int b2 = 0;
        int c0 = 0;
        int c1 = 0;
        int c2 = 0;
        int c3 = 0;
        int p = 0;
        for (int i = 0; i < len;) {
            c0 = c[i++];
            c1 = c[i++];
            // Missing characters in the final group count as 'A' (value 0), so they add no bits.
            c2 = i < len ? c[i++] : 'A'; 
            c3 = i < len ? c[i++] : 'A';
            if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            b0 = decodeBytes[c0];
            b1 = decodeBytes[c1];
            b2 = decodeBytes[c2];
            b3 = decodeBytes[c3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            ret[p++] = (byte) (b0 << 2 | b1 >>> 4);

            // These guards stop the final short group from writing past len34.
            if (p < len34) {
                ret[p++] = (byte) ((b1 & 0xf) << 4 | b2 >>> 2);
            }
            if (p < len34) {
                ret[p++] = (byte) ((b2 & 3) << 6 | b3);
            }
        }
        return ret;
    }
}
