/*
 * Checks that DecodeUtils.encode and decode with the same key restore the text, including
 * non-ASCII characters, and that encode produces text the package's Base64 can read back.
 */
package cn.zenrevik.framework.base64;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecodeUtilsTest {

	@Test
	public void encodedReplyDecodesWithTheSameKey() throws Exception {
		String reply = "{\"status\":200,\"msg\":\"注册成功\"}";
		String sent = DecodeUtils.encode(reply, "key");
		assertEquals(reply, DecodeUtils.decode(sent, "key"));
		// plain Base64 of the text: no key, no XOR
		assertEquals("YWJjZA==", DecodeUtils.encode("abcd", ""));
		// The package's Base64.decode returns the raw bytes, so they are turned back into a String
		// here.
		assertEquals("abcd", new String(Base64.decode("YWJjZA==")));
	}
}
