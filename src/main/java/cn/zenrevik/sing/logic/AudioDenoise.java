/*
 * Wraps a native denoise library: the static block loads it once per class, trying the ARMv7 build
 * first on armeabi-v7a devices and falling back to the generic build. Instance calls go to native
 * code only while nativeHandle is nonzero, and destroy zeroes it, so later calls return false or
 * do nothing.
 */
package cn.zenrevik.sing.logic;

import android.os.Build;

/**
 * 降噪处理，依赖本地库
 */
public class AudioDenoise {
	private long nativeHandle;
	/**
	 * True once either library load has succeeded; it gates the static native call below.
	 */
	private static boolean nativeLoaded = false;
	
	static {
		if (Build.CPU_ABI.equals("armeabi-v7a")) {
			try {
				System.loadLibrary("kuwoaudiorecordV7");
				nativeLoaded = true;
			} catch (Throwable t) {

			}
		}
		if (!nativeLoaded) {
			try {
				System.loadLibrary("kuwoaudiorecord");
				nativeLoaded = true;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	private native static boolean preprocessBuf(long nhandle, byte[] wavbuf, int wlen, int channels);
	private native static void release(long nhandle);
	private native static int nativeGetBytesPerFrame(int samplerate, int channels, int bytesPerSamples);
	
    
    public boolean processBuffer(byte[] buffer, int offset, int length) {
    	if (nativeHandle != 0) {
    		return preprocessBuf(nativeHandle, buffer, offset, length);
    	}
    	return false;
    }
    
    public void destroy() {
    	if (nativeHandle != 0) {
    		release(nativeHandle);
    		nativeHandle = 0;
    	}
    }
    
    public static int getBytesPerFrame(int samplerate, int channels, int bytesPerSamples) {
    	if (nativeLoaded) {
    		return nativeGetBytesPerFrame(samplerate, channels, bytesPerSamples);
    	}
    	// Without the library, 1 is returned in place of a native frame size.
    	return 1;
    }

}
