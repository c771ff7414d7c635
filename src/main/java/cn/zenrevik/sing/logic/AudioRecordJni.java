/*
 * Wraps a native audio recorder that is loaded from a CPU-specific library, with a generic library
 * as the fallback. The constructor creates a native handle only if a library loaded. Every control
 * call does nothing while that handle is 0, and release resets it to 0. Recorded frames reach Java
 * through nativeOnFrameCallback, which passes them to the listener set by setOnFrameCallback.
 */
package cn.zenrevik.sing.logic;

import android.os.Build;

public class AudioRecordJni {
	private static boolean libLoaded = false;
	
	public static final int CHANNEL_1 = 1;
	public static final int CHANNEL_2 = 2; 
	
	private long mNativeObj = 0;
	private OnFrameCallback mOnFrameCallback;
	
	static {
        // The v7 library is tried first on armeabi-v7a devices; a failure there is silent and
        // leaves the generic library as a fallback.
        if (Build.CPU_ABI.equals("armeabi-v7a")) {
            try {
            	System.loadLibrary("kuwoaudiorecordV7");
            	libLoaded = true;
            } catch (Throwable e) {
            }
        }
        
        if (!libLoaded) {
	        try {
	        	System.loadLibrary("kuwoaudiorecord");
	        	libLoaded = true;
	        } catch (Throwable e) {
	        	e.printStackTrace();
	        }
    	}
    }
	
	public interface OnFrameCallback { 
	    /**
	     * Called when recorded frame data becomes available.
	     * 
	     * @param data Data of the frame.
	     * @param offset The offset of frame data
	     */
	    void onFrameCallbackBuffer(byte[] data, int offset);
	}
	
	public AudioRecordJni(String cachePath, int sampleRate, int channels, int audioSource, int frameBytes, boolean needFloat) {
		if (libLoaded) {
			// The recorder object itself is passed to init along with the capture settings.
			mNativeObj = init(this, cachePath, sampleRate, channels, audioSource, frameBytes, needFloat);
		} else {
			mNativeObj = 0;
		}
	}
	
	public void setOnFrameCallback(OnFrameCallback listener) {
		mOnFrameCallback = listener;
	}
	
	public void start() {
		if (mNativeObj != 0) {
			start(mNativeObj);
		}
	}
	
	public void pause() {
		if (mNativeObj != 0) {
			pause(mNativeObj);
		}
	}
	
	public void stop() {
		if (mNativeObj != 0) {
			stop(mNativeObj);
			try {
				// After the native stop, the caller is blocked for 100 ms; an interrupt only
				// prints its stack trace.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void release() {
		if (mNativeObj != 0) {
			release(mNativeObj);
			// Zeroing the handle makes later release, start or stop calls no-ops, and makes
			// getState report -3.
			mNativeObj = 0;
		}
	}
	
	/**
	 * @return 0	success.
	 * @return -2	the native state is not ready.
	 * @return -3	the initialization failed.
	 */
	public int getState() {
		// A missing library or handle gives -3; otherwise any nonzero native state maps to -2.
		if ((mNativeObj == 0) || !libLoaded) {
			return -3;
		}
		
		return (getState(mNativeObj) == 0 ? 0 : -2);
	}
	
	private static native long init(Object weak_this, String cachePath, 
			int sampleRate, int channels, int audioSource, int frameBytes, boolean needFloat);
	private static native int getState(long handle);
	private static native void start(long handle);
	private static native void pause(long handle);
	private static native void stop(long handle);
	private static native int read(long handle, byte[] audioData, int offsetInBytes, int sizeInBytes);
	private static native void release(long handle);
	
	/**
	 * With no listener set, the frame is dropped.
	 */
	private void nativeOnFrameCallback(byte[] data, int offset) {
		if (mOnFrameCallback != null) {
			mOnFrameCallback.onFrameCallbackBuffer(data, offset);
		}
	}
}
