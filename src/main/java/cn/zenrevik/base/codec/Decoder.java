package cn.zenrevik.base.codec;

/**
 * Decodes an audio file (the format AudioCodecContext chose it for) to 16-bit PCM samples through
 * the native codec library. Positions and durations are in milliseconds.
 */
public class Decoder {

	private static boolean libLoaded = false;

	static {
		try {
			System.loadLibrary("kwcodec");
			libLoaded = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private final String format;
	/** 0 while nothing is loaded or after release. */
	private long handle;
	private int status;

	Decoder(String format) {
		this.format = format;
	}

	/** Returns 0 when the file opened; otherwise the same value getStatus then gives. */
	public int load(String path) {
		release();
		handle = libLoaded ? open(format, path) : 0;
		status = handle != 0 ? 0 : -1;
		return status;
	}

	public int getStatus() {
		return status;
	}

	/** Fills buf with interleaved samples; returns how many it wrote, 0 at the end. */
	public int readSamples(short[] buf) {
		return handle == 0 ? 0 : read(handle, buf, buf.length);
	}

	public boolean isFinished() {
		return handle == 0 || info(handle, 5) != 0;
	}

	public int seekTo(int ms) {
		return handle == 0 ? -1 : seek(handle, ms);
	}

	public int getSamplerate() {
		return handle == 0 ? 0 : info(handle, 0);
	}

	public int getChannelNum() {
		return handle == 0 ? 0 : info(handle, 1);
	}

	public int getBitrate() {
		return handle == 0 ? 0 : info(handle, 2);
	}

	public int getDuration() {
		return handle == 0 ? 0 : info(handle, 3);
	}

	public int getCurrentPosition() {
		return handle == 0 ? 0 : info(handle, 4);
	}

	public void release() {
		if (handle != 0) {
			close(handle);
			handle = 0;
		}
	}

	private static native long open(String format, String path);

	private static native int read(long handle, short[] buf, int size);

	private static native int seek(long handle, int ms);

	/** what: 0 sample rate, 1 channels, 2 bit rate, 3 duration, 4 position, 5 finished (1) or not (0). */
	private static native int info(long handle, int what);

	private static native void close(long handle);
}
