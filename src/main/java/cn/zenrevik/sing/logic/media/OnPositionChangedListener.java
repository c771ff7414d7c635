/*
 * Receives a position in milliseconds; registered through Recorder.setPositionChangedListener.
 */
package cn.zenrevik.sing.logic.media;

public interface OnPositionChangedListener {
    public void onPositionChanged(long milliseconds);
}
