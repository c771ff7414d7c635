/*
 * Declares native calls for publishing AAC audio over an RTMP connection, backed by the rtmp
 * library that loads once during class initialization.
 */
package cn.zenrevik.sing.logic;

/**
 * RTMP推送
 *
 */
public class DQRtmpPublish {

	private static boolean libLoaded = false;

	public native void init();
	public native void connect(String uri);
	public native void close();
	public native boolean isConnected();
	public native int sendAACPacket(byte[] data, int size, long delay);
	
	static {
		if (!libLoaded) {
			try {
				System.loadLibrary("rtmp");
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
			
			// The flag is set after the load attempt even when loading threw.
			libLoaded = true;
		}
	}
}
