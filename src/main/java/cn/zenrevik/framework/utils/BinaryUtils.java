/*
 * Static helpers read little-endian ints and doubles, CRLF-normalised text lines, and fixed-length
 * or whole-stream byte arrays from an InputStream. They also convert between little-endian 16-bit
 * arrays and byte arrays through ByteBuffer views. The int and double readers mark the stream
 * before reading, so a short read can be rewound, and they report failure with sentinel values
 * rather than exceptions.
 */
package cn.zenrevik.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class BinaryUtils {
	/**
	 * 读int类型的数据
	 */
	public static int readInt(InputStream in) throws IOException {
		// Integer.MIN_VALUE is returned when the stream is at its end or holds fewer than four
		// bytes.
		int data = Integer.MIN_VALUE;
		byte[] buff = new byte[4];
		if (in.markSupported()) {
			in.mark(4);
		}
		int rt = in.read(buff, 0, 4);
		if (rt > 0) {
			if (rt < 4) {
				in.reset();
			} else {
				// Little-endian: bytes 01 00 00 00 give 1 and FF FF FF FF give -1; each mask
				// strips the sign extension of the promoted byte.
				data = (buff[3] << 24) & 0xFF000000 | (buff[2] << 16)
						& 0x00FF0000 | (buff[1] << 8) & 0x0000FF00
						| buff[0] & 0x000000FF;
			}
		}

		return data;
	}

	/**
	 * 统一合并为\r\n
	 */
	public static String readLine(InputStream bis) {
		StringBuffer ret = new StringBuffer();
		int d = -1;

		try {
			while ((d = bis.read()) != -1) {

				// Each byte becomes one char by its raw value, so multi-byte encodings are not
				// decoded. '\r' is dropped wherever it appears, and '\n' ends the line as "\r\n",
				// so "ab\r\ncd" yields "ab\r\n".
				char a = (char) d;

				if (a == '\n') {
					ret.append("\r\n");
					break;
				} else if (a == '\r') {
					continue;
				}

				ret.append(a);
			}
		} catch (Exception e) {
		}

		// null means end of stream with nothing gathered; read errors are swallowed and whatever
		// was collected so far is returned.
		return ret.length() == 0 ? (d == -1 ? null : "") : ret.toString();
	}

	/**
	 * 读double类型的数据（小端序）
	 */
	public static double readDouble(InputStream in) throws IOException {
		double data;
		byte[] buff = new byte[8];

		if (in.markSupported()) {
			in.mark(8);
		}

		int rt = in.read(buff, 0, 8);
		if (rt <= 0) {
			data = Double.NaN;
		} else {
			if (rt < 8) {
				in.reset();
				data = Double.NaN;
			} else {
				long tmp = 0;
				for (int i = 0, j = 0; i < 8 * 8; i += 8, ++j) {
					tmp |= (long) (buff[j] & 0xff) << i;
				}
				data = Double.longBitsToDouble(tmp);
			}
		}

		return data;
	}

	public static byte[] readBytes(InputStream in, int length)
			throws IOException {
		byte[] buffer = null;

		if (length > 0) {
			buffer = new byte[length];

			int offset = 0;
			int readBytes = 0;

			// read may return fewer bytes than asked, so this loops. At end of stream the array
			// keeps its full length with zeros past the data, and a length of 0 or less gives
			// null.
			while (offset < length) {
				readBytes = in.read(buffer, offset, length - offset);
				if (readBytes <= 0) {
					break;
				}

				offset += readBytes;
			}
		}

		return buffer;
	}

	public static byte[] readAllBytes(InputStream in) throws IOException {
		byte[] buff = null;

		if (in != null) {
			buff = new byte[2048];
			ByteArrayOutputStream bout = new ByteArrayOutputStream(2048);

			int rb = 0;
			boolean is_interrupted = false;
			// Sleeps 10 ms after each chunk of up to 2048 bytes. An interrupt stops reading and
			// yields null; on both outcomes both streams are closed before returning.
			while ((rb = in.read(buff, 0, 2048)) > 0) {
				bout.write(buff, 0, rb);

				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					is_interrupted = true;
					break;
				}
			}

			if (!is_interrupted) {
				buff = bout.toByteArray();
			} else {
				buff = null;
			}

			bout.close();
			in.close();
		}

		return buff;
	}

	public static byte[] shortsToBytes(short[] values, int offset, int length) {
		byte[] bytes = new byte[length * 2];

		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
				.put(values, offset, length);

		return bytes;
	}

	public static short[] bytesToShorts(byte[] bytes, int offset, int length) {
		short[] shorts = new short[length / 2];

		ShortBuffer shortBuffer = ByteBuffer.wrap(bytes, offset, length)
				.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();

		shortBuffer.get(shorts);
		shortBuffer.clear();

		return shorts;
	}

	public static void copyBytesToShorts(byte[] bytes, int offsetInBytes,
			int bytesLen, short[] shorts, int offsetInShorts,
			int shortsLength) {
		ShortBuffer shortBuffer = ByteBuffer.wrap(bytes, offsetInBytes,
				bytesLen).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();

		shortBuffer.get(shorts, offsetInShorts, shortsLength);
		shortBuffer.clear();
	}
}
