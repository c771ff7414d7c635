/*
 * Estimates bytes per second from the change in byte count over the time since the previous
 * sample.
 */
package cn.zenrevik.framework.download;

public class SpeedMeter {

	private long lastTime = 0;
	private int speed = 0; // byte per second
	private long lastBytes = 0;
	private int sampleCount = 0;

	public void start(int start) {
		lastTime = System.currentTimeMillis();
		lastBytes = start;

		speed = 0;
		sampleCount = 0;
	}

	public void update(long bytes) {
		long cur = System.currentTimeMillis();

		long deltaTime = cur - lastTime;

		long deltaBytes = bytes - lastBytes;

		// Zero elapsed time would divide by zero, so the sample is skipped and the old baseline
		// kept.
		if (deltaTime == 0) {
			return;
		}

		// For example, 8192 bytes over 500 ms gives 16384 bytes per second.
		speed = (int) (deltaBytes * 1000l / deltaTime);

		lastBytes = bytes;
		lastTime = cur;
		sampleCount++;

	}

	public void reset() {
		lastTime = 0;
		lastBytes = 0;

		speed = 0;
		sampleCount = 0;
	}
}
