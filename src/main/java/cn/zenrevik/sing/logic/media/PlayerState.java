package cn.zenrevik.sing.logic.media;

/**
 * Lifecycle states; DecodeRawPlayer's loop runs only while Active.
 */
public enum  PlayerState {
    Active,
    Pause,
    Stop,
    Complete
}
