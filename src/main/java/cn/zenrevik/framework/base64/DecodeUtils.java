/*
 * Turns text into the account server's wire form and back, handing the key to the Base64 class in
 * both directions.
 */
package cn.zenrevik.framework.base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * The request/reply codec of the account server: UTF-8 text XORed with the repeating key, then
 * Base64 (Base64.encode with a password, undone by decode).
 */
public final class DecodeUtils {

	public static String encode(String text, String key) {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		// The returned bytes become text with the platform default charset.
		return new String(Base64.encode(data, data.length, key));
	}

	/**
	 * Throws IllegalArgumentException when the text is not Base64.
	 */
	public static String decode(String text, String key) throws UnsupportedEncodingException {
		return Base64.decodeXor(text, "UTF-8", key);
	}
}
