/*
 * Resamples 16-bit PCM between sample rates through a native library. The library is chosen by CPU
 * ABI, with a generic fallback. init must run before either resample method, because both pass the
 * int handle that init stores; release frees it and resets it to 0.
 */
package cn.zenrevik.sing.logic;

import android.os.Build;

public class LibSamplerateNative {
	private static boolean libLoaded = false;
	
	static {
        // A failure to load the v7 library on armeabi-v7a is silent and falls through to the
        // generic library.
        if (Build.CPU_ABI.equals("armeabi-v7a")) {
            try {
                System.loadLibrary("kwpcmV7");
                libLoaded = true;
            } catch (Throwable e) {
            }
        }
        
        if (!libLoaded) {
        	try {
        		System.loadLibrary("kwpcm");
        		libLoaded = true;
        	} catch (Throwable e) {
        		e.printStackTrace();
        	}
    	}
    }
	
	private int nativeHandle;
	
	public boolean init(int srcSampRate, int dstSampRate, int channel, int converter) {
		nativeHandle = pcmResampleInit(srcSampRate, dstSampRate, channel, converter);
		// Always returns true; the handle from pcmResampleInit is not checked.
		return true;
	}
	
	public void release() {
		pcmResampleUnInit(nativeHandle);
		nativeHandle = 0;
	}
	
	/**
	 * 重采样，输出byte数据
	 */
	public int resampleToBytes(short[] inData, int inSize, byte[] outData, int outDataOffset) {
		// Both resample methods call the same native function, and the overload is selected by the
		// output array type (byte or short).
		return pcmResampleProcess(nativeHandle, inData, inSize, outData, outDataOffset);
	}
	
	/**
	 * 重采样，输出short数据
	 */
	public int resampleToShorts(short[] inData, int inSize, short[] outData, int outDataOffset) {
		return pcmResampleProcess(nativeHandle, inData, inSize, outData, outDataOffset);
	}
	
	private native int pcmResampleInit(int oldSR, int newSR, int channel, int converter);
	private native int pcmResampleProcess(int handle, short[] inData, int inSize, short[] outData, int outOffset);
	private native int pcmResampleProcess(int handle, short[] inData, int inSize, byte[] outData, int outOffset);
	private native int pcmResampleUnInit(int handle);
	
}
