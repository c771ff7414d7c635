package cn.zenrevik.sing.logic;

import android.os.Build;

/**
 * Wraps one native post-processing handle. Call open before processing: while the handle is 0,
 * every call returns -1 without reaching native code.
 */
public class AudioPostprocessMixer {
	private static boolean libLoaded = false;
	
	private long nativeHandle = 0;
	
	static {
        // On armeabi-v7a the ARMv7 build is tried first. A failure there is dropped silently so
        // that the generic library below is still tried.
        if (Build.CPU_ABI.equals("armeabi-v7a")) {
            try {
            	System.loadLibrary("kwaudPostprocessV7");
            	libLoaded = true;
            } catch (Throwable e) {
            }
        }
        
        if (!libLoaded) {
	        try {
	        	System.loadLibrary("kwaudPostprocess");
	        	libLoaded = true;
	        } catch (Throwable e) {
	        	e.printStackTrace();
	        }
    	}
    }
	
	public AudioPostprocessMixer() {
	}
	
	/**
	 * A zero handle from init means the open failed. The result is 0 on success and -1 otherwise.
	 */
	public int open(int inputRate, int inputChannels) {
		nativeHandle = init(inputRate, inputChannels);
		return (isOpen() ? 0 : -1);
	}
	
	/**
	 * Can be called repeatedly. Only a non-zero handle is released, and the reset to 0 makes later
	 * calls return -1.
	 */
	public void close() {
		if (isOpen()) {
			release(nativeHandle);
		}
		nativeHandle = 0;
	}
	
	public int setReverb(int reverb) {
		return (isOpen() ? setReverbParam(nativeHandle, reverb) : -1);
	}
	
	/**
	 * 处理音频数据并混音输出
	 * @param inAudioData 输入音频数据
	 * @param inByteOffset offset in bytes to inAudioData
	 * @param inByteCount count in bytes to process from inAudioData
	 * @param inChannels 输入声道数
	 * @param accompVol 伴奏音量参数
	 * @param outAudioData 混音输出数据
	 * @param outByteOffset offset to outAudioData
	 * @param outByteCount output max size to outAudioData
	 * @param outChannels 输出声道数
	 * @return output count, fail return -1
	 */
	public int processMixed(int audioType, float toneType, byte[] inAudioData, int inByteOffset, int inByteCount, int inChannels, float accompVol, short[] outAudioData, int outByteOffset, int outByteCount, int outChannels) {
		// Returns -1 while not open, otherwise the native result.
		return (isOpen() ? processAndMix(nativeHandle, audioType, toneType, inAudioData, inByteOffset, inByteCount, inChannels, accompVol, outAudioData, outByteOffset, outByteCount, outChannels) : -1);
	}
	
	/**
	 * to process pcm frame
	 * @param inAudioData input audio bytes
	 * @param inByteOffset offset in bytes to input AudioData
	 * @param inByteCount size in bytes to input AudioData
	 * @param outAudioData output audio bytes
	 * @param outByteOffset offset in bytes to output AudioData
	 * @param outByteCount size in bytes to output AudioData
	 * @param channelCount input audio data channel
	 * @return output byte count, fail return -1
	 */
	public int processFrame(int audioType, float toneType, 
			byte[] inAudioData, int inByteOffset, int inByteCount, 
			byte[] outAudioData, int outByteOffset, int outByteCount, int channelCount) {
		return (isOpen() ? process(nativeHandle, audioType, toneType, 
				inAudioData, inByteOffset, inByteCount, 
				outAudioData, outByteOffset, outByteCount, channelCount) : -1);
	}
	
	/**
	 * Zero is the only "not open" value.
	 */
	private boolean isOpen() {
		return (nativeHandle != 0);
	}
	
	private native long init(int sampleRate, int channelCount);
	
	private native void release(long handle);
	
	private native int setReverbParam(long handle, int reverbMode);
	
	private native int process(long handle, int toneType, float multi, byte[] inAudioData, int inByteOffset, int inByteCount, byte[] outAudioData, int outByteOffset, int outByteCount, int channelCount);
	private native int processAndMix(long handle, int inAudioType, float toneType, byte[] inAudioData, int inByteOffset, int inByteCount, int inChannels, float accompVol, short[] outAudioData, int outByteOffset, int outByteCount, int outChannels);
}
