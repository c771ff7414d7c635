/*
 * Receives state changes; Recorder.updateState posts one delivery for each broadcast change onto
 * its Handler.
 */
package cn.zenrevik.sing.logic.media;

public interface OnStateChangedListener {
    public void onStateChanged(PlayerState state);
}
