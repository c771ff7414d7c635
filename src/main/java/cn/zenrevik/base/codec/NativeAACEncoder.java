package cn.zenrevik.base.codec;

/**
 * Encodes 16-bit PCM to AAC (ADTS frames) through the native codec library, either into a file
 * (encode) or into a caller's buffer (encode2).
 */
public class NativeAACEncoder {

	private static boolean libLoaded = false;

	static {
		try {
			System.loadLibrary("kwcodec");
			libLoaded = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** 0 until init succeeds, and again after uninit. */
	private long handle;

	/** outPath is the AAC file encode writes to; null when only encode2 is used. Returns 0 on success. */
	public int init(int bitrate, int channels, int sampleRate, int bitsPerSample, String outPath) {
		handle = libLoaded ? nativeInit(bitrate, channels, sampleRate, bitsPerSample, outPath) : 0;
		return handle != 0 ? 0 : -1;
	}

	/** Encodes the whole array and appends the frames to the output file. */
	public int encode(byte[] pcm) {
		return handle == 0 ? -1 : nativeEncode(handle, pcm, pcm.length, null);
	}

	/** Encodes pcm into out; returns the number of bytes written to out. */
	public int encode2(byte[] pcm, byte[] out) {
		return handle == 0 ? 0 : nativeEncode(handle, pcm, pcm.length, out);
	}

	/** Flushes the encoder and closes the output file. */
	public void uninit() {
		if (handle != 0) {
			nativeUninit(handle);
			handle = 0;
		}
	}

	private static native long nativeInit(int bitrate, int channels, int sampleRate, int bitsPerSample, String outPath);

	/** With out null the frames go to the file given to init, else into out. Returns the bytes produced. */
	private static native int nativeEncode(long handle, byte[] pcm, int size, byte[] out);

	private static native void nativeUninit(long handle);
}
