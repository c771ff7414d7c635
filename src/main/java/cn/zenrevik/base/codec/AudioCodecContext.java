/*
 * Maps a format name to a Decoder; aac and mp3 get the same class, which must still be loaded.
 */
package cn.zenrevik.base.codec;

public class AudioCodecContext {

    /**
     * A new decoder for "aac" or "mp3" files, null for any other format.
     */
    public static Decoder findCodecByFormat(String format) {
        if ("aac".equalsIgnoreCase(format) || "mp3".equalsIgnoreCase(format)) {
            return new Decoder();
        }
        return null;
    }
}
