package cn.zenrevik.base.codec;

/**
 * Picks the decoder for a file format.
 */
public class AudioCodecContext {

	/** "aac" or "mp3" (any case); null for a format the codec library does not decode. */
	public static Decoder findCodecByFormat(String format) {
		if ("aac".equalsIgnoreCase(format) || "mp3".equalsIgnoreCase(format)) {
			return new Decoder(format.toLowerCase());
		}
		return null;
	}
}
