/*
 * Converts bytes to standard Base64 text and back through two lookup tables built once in the
 * static block. An optional password is applied as a repeating-key XOR, either on the raw bytes
 * before encoding or on the decoded bytes in decodeXor. XOR with the same key undoes itself, so
 * decodeXor with the same password restores bytes that were encoded with it.
 */
package cn.zenrevik.framework.base64;

import java.io.UnsupportedEncodingException;

/**
 * Provides Base64 encoding from String to char[] encoding.
 */
public final class Base64 {
	private static char[] encodeTable;
	/**
	 * Reverse map indexed by character code; its 128 entries cover ASCII, and unused slots hold -1
	 * so decode can detect illegal characters.
	 */
	private static byte[] decodeTable;

	static {
		// BASE64 encode CharSet
		encodeTable = new char[64];
		int index = 0;
		int i, j;
		for (i = 'A', j = 90; i <= j; ++i, ++index) {
			encodeTable[index] = (char) i;
		}
		for (i = 'a', j = 'z'; i <= j; ++i, ++index) {
			encodeTable[index] = (char) i;
		}
		for (i = '0', j = '9'; i <= j; ++i, ++index) {
			encodeTable[index] = (char) i;
		}
		encodeTable[index++] = '+';
		encodeTable[index++] = '/';
		decodeTable = new byte[128];
		for (index = 0; index < decodeTable.length; ++index)
			decodeTable[index] = -1;
		for (index = 0; index < 64; ++index)
			decodeTable[encodeTable[index]] = (byte) index;
	}

	public static char[] encode(byte[] data, int dlen) {
		return encode(data, dlen, null);
	}

	public static char[] encode(byte[] data, int dlen, String pwd) {
		// A null or empty password skips the XOR. Otherwise data[k] is XORed with pwdBytes[k %
		// pwdBytes.length] across the whole array, in place, which changes the caller's bytes.
		if (pwd != null && !pwd.equals("")) {
			int index = 0;
			byte[] pwdBytes = pwd.getBytes();
			while (index < data.length) {
				int pwdIndex = 0;
				while (pwdIndex < pwdBytes.length && index < data.length) {
					data[index] ^= pwdBytes[pwdIndex];
					++index;
					++pwdIndex;
				}
			}
		}
		// Each group of up to 3 input bytes becomes 4 characters, so dlen 1, 2 and 3 all give 4
		// chars, and dlen 4 gives 8.
		char[] out = new char[((dlen + 2) / 3) * 4];
		int i = 0, index = 0;
		// Count of real characters; positions at or past it become '='. For dlen 1, limes is 2,
		// giving "xx=="; for dlen 2 it is 3, giving "xxx="; for dlen 3 it is 4, with no padding.
		int limes = (4 * dlen + 2) / 3;
		while (i < dlen) {
			int i0, i1, i2;
			// The mask gives 0..255 because Java bytes are signed; missing trailing bytes count as
			// 0.
			i0 = data[i++] & 0xff;
			if (i < dlen) {
				i1 = data[i++] & 0xff;
			} else {
				i1 = 0;
			}
			if (i < dlen) {
				i2 = data[i++] & 0xff;
			} else {
				i2 = 0;
			}
			int o0, o1, o2, o3;
			o0 = i0 >>> 2;
			o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			o3 = i2 & 0x3f;
			out[index++] = encodeTable[o0];
			out[index++] = encodeTable[o1];
			if (index < limes) {
				out[index] = encodeTable[o2];
			} else {
				out[index] = '=';
			}
			++index;
			if (index < limes) {
				out[index] = encodeTable[o3];
			} else {
				out[index] = '=';
			}
			++index;
		}
		return out;
	}

	public static String decodeXor(String input, String charSet, String password) {
		byte[] oBytes = decode(input.toCharArray());
		int oIndex = 0;
		byte[] pwdBytes = password.getBytes();
		while (oIndex < oBytes.length) {
			int pwdIndex = 0;
			while (pwdIndex < pwdBytes.length && oIndex < oBytes.length) {
				oBytes[oIndex] ^= pwdBytes[pwdIndex];
				++oIndex;
				++pwdIndex;
			}
		}
		String s = null;
		try {
			if (charSet == null) {
				// An unsupported charset name leaves s null, so the method returns null.
				s = new String(oBytes);
			} else {
				s = new String(oBytes, charSet);
			}
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}

	public static byte[] decode(String input) {
		return decode(input.toCharArray());
	}

	public static byte[] decode(char[] input) {
		int ilen = input.length;
		// This is checked before padding is stripped, so unpadded input such as "QQ" is rejected.
		if (ilen % 4 != 0) {
			throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
		}
		while (ilen > 0 && input[ilen - 1] == '=') {
			--ilen;
		}
		// "QQ==" leaves ilen 2, so olen is 1; "QUI=" leaves 3, so olen is 2.
		int olen = (ilen * 3) / 4;
		byte[] out = new byte[olen];
		int index = 0, oindex = 0;
		while (index < ilen) {
			char i0, i1, i2, i3;
			i0 = input[index++];
			i1 = input[index++];
			if (index < ilen) {
				i2 = input[index++];
			} else {
				i2 = 'A';
			}
			if (index < ilen) {
				i3 = input[index++];
			} else {
				i3 = 'A';
			}
			// Checked before the lookup because decodeTable has only 128 entries.
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			byte b0, b1, b2, b3;
			b0 = decodeTable[i0];
			b1 = decodeTable[i1];
			b2 = decodeTable[i2];
			b3 = decodeTable[i3];
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			int o0, o1, o2;
			o0 = (b0 << 2) | (b1 >>> 4);
			o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			o2 = ((b2 & 3) << 6) | b3;
			out[oindex++] = (byte) o0;
			// These guards drop the bytes that came from padding.
			if (oindex < olen) {
				out[oindex++] = (byte) o1;
			}
			if (oindex < olen) {
				out[oindex++] = (byte) o2;
			}
		}
		return out;
	}
}
