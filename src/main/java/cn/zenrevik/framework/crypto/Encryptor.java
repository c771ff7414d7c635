/*
 * Applies a repeating-key XOR to bytes; because XOR undoes itself, running it twice with the same
 * key gives the input back.
 */
package cn.zenrevik.framework.crypto;

/**
 * XOR with the repeating key, the cipher that Base64.encode applies with a password.
 */
public final class Encryptor {

	/**
	 * Returns a new array of the first length bytes of data, each XORed with the key byte at the
	 * same position modulo keyLength.
	 */
	public static byte[] encrypt(byte[] data, int length, byte[] key, int keyLength) {
		byte[] out = new byte[length];
		for (int i = 0; i < length; i++) {
			// Example: with a 3-byte key, byte 4 uses key[1]. A keyLength of 0 throws
			// ArithmeticException.
			out[i] = (byte) (data[i] ^ key[i % keyLength]);
		}
		return out;
	}
}
