/*
 * Receives recorded buffers; Recorder.dispatchData posts each delivery to the recorder's Handler.
 */
package cn.zenrevik.sing.logic.media;

public interface OnDataProcessListener {
    public void onDataProcess(byte[] data);
}
