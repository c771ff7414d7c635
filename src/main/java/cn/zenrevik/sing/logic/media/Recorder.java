/*
 * Base class for the recorders. It holds the public state and elapsedMillis, the listeners, and a
 * Handler that delivers callbacks. Subclasses call updateState and dispatchData from their worker
 * threads, and those methods post tasks to the Handler rather than calling listeners directly.
 * start only stamps lastTimestamp, which dispatchData uses to measure the time between buffers.
 */
package cn.zenrevik.sing.logic.media;

import android.os.Handler;
import android.view.Surface;

public abstract class Recorder {
	public PlayerState state;
    public long elapsedMillis;
    /**
     * A Handler built without arguments binds to the Looper of the thread that constructs the
     * recorder, so posted callbacks run on that thread.
     */
    protected Handler handler = new Handler();
    protected OnDataProcessListener dataListener;
    protected RawDataCheckListener rawDataListener;
    protected OnPositionChangedListener positionListener;
    protected OnStateChangedListener stateListener;
    protected long lastTimestamp;

    public abstract void setSecondaryPlayer(Player player);
	public abstract void setPosition(int position);
	public abstract int prepare(Player primaryPlayer, Player secondaryPlayer);
	public int start() {
		lastTimestamp = System.currentTimeMillis();
		return 0;
	}
	public abstract void pause();
	public abstract void stop();
	public abstract void release();
	public abstract void save(String path);
	public void setDataProcessListener(OnDataProcessListener listener) {
        dataListener = listener;
	}
	protected void dispatchData(byte[] buffer) {
		long timestamp = System.currentTimeMillis();
		// Example: lastTimestamp 1000 and a buffer arriving at 1046 add 46 ms to elapsedMillis.
		elapsedMillis += timestamp - lastTimestamp;
		lastTimestamp = timestamp;
        if (dataListener != null) {
            handler.post(new DataCallbackTask(this, buffer));
        }
	}
	public void setPositionChangedListener(OnPositionChangedListener listener) {
		positionListener = listener;
	}
	protected void updateState(PlayerState newState, boolean broadcast) {
		// With broadcast false neither the stored state nor the listeners change, so they never
		// disagree.
		if (broadcast){
			state = newState;
		}
        if (broadcast && stateListener != null) {
            handler.post(new StateChangeTask(this, newState));
        }
    }
    public void setStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }
    /**
     * Does nothing in the base class.
     */
    public void setSurface(Surface surface) {
	}
    public void setRawDataCheckListener(RawDataCheckListener listener) {
        rawDataListener = listener;
    }

    /**
     * AudioRecorder calls this for every read, including warm-up reads and reads that returned an
     * error code.
     */
    public interface RawDataCheckListener {
        public void onRawDataChecked(byte[] buffer, int size, long timestamp);
    }
}
