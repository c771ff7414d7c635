/*
 * Cuts a PCM byte stream into 2048-byte RTMPPacket chunks. feed appends input to a 16 KB staging
 * buffer and queues a packet per 2048 bytes. startDecoding hands packets out oldest first, or
 * returns null when none are waiting. A full queue drops its oldest packet and tells the
 * AudioDecodeBuffer listener.
 */
package cn.zenrevik.sing.logic.media;

import cn.zenrevik.sing.bean.RTMPPacket;

import java.util.LinkedList;
import java.util.Queue;

public class PacketQueue {

	private int pendingBytes;
	private final int maxQueueSize = 50;
	private AudioDecodeBuffer listener;
	private Queue<RTMPPacket> packetQueue;

	public PacketQueue(AudioDecodeBuffer listener) {

		this.packetQueue = new LinkedList<RTMPPacket>();
		this.listener = listener;
	}


	/* 16k pcm buff */
	private final int bufferCapacity2 = 4 * 4096;
	private byte[] buffer2 = new byte[bufferCapacity2];
	
	public void feed(byte[] buffer, int length, long timestamp) {

		/* save to buffer */
		System.arraycopy(buffer, 0, this.buffer2, this.pendingBytes, length);
		this.pendingBytes += length;

		/* split 2k pcm buff */
		while (this.pendingBytes > 2048) {
			this.queuePacket(timestamp);
		}
	}

	private synchronized void queuePacket(long timestamp) {
			byte[] buffer = new byte[2048];
			System.arraycopy(this.buffer2, 0, buffer, 0,
					2048);
		

		RTMPPacket packet = new RTMPPacket();
		packet.setBuffer(buffer);
		packet.setTimestamp(timestamp);

		/* drop the oldest packet when the queue is full */
		if (this.packetQueue.size() > maxQueueSize) {
			this.packetQueue.poll();
			if (this.listener != null) {

				this.listener.nextPacket();
			}
		}
		this.packetQueue.add(packet);

		// The leftover bytes are shifted to the front. For example, with 3000 pending, bytes 2048
		// to 2999 move to 0 to 951 and 952 bytes stay pending.
		byte[] pendingBytes = new byte[bufferCapacity2];
		System.arraycopy(this.buffer2, 2048, pendingBytes,
				0, this.pendingBytes - 2048);
		this.buffer2 = null;
		this.buffer2 = new byte[bufferCapacity2];
		System.arraycopy(pendingBytes, 0, this.buffer2, 0,
				this.pendingBytes - 2048);

		this.pendingBytes -= 2048;
	}

	public synchronized RTMPPacket startDecoding() {

		return this.packetQueue.isEmpty() ? null : this.packetQueue.poll();
	}

}
