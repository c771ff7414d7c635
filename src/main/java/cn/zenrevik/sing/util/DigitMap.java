/*
 * Two package-private character tables, fixed at class load and indexed by position; the arrays
 * themselves are mutable, so nothing may write into them.
 */
package cn.zenrevik.sing.util;

/**
 * Character tables of the request keys: UrlUtils.mapDigits turns digit d into digits[d], and
 * KsingUrls.buildSmsCodeUrl spells its fixed key from chars. The first commit lacks the original
 * tables, so these values are this build's own.
 */
class DigitMap {
	static final char[] digits = "abcdefghij".toCharArray();
	static final char[] chars = "ABCDEFGHIJKLMNOPQR".toCharArray();
}
