/*
 * Pairs a byte buffer with a long timestamp; the setter keeps the passed array itself, not a copy.
 */
package cn.zenrevik.sing.bean;

public class RTMPPacket {
	private byte[] buffer;
	private long timestamp;
	public byte[] getBuffer() {
		return buffer;
	}
	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
