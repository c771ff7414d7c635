/*
 * Only sets kind 1, which makes parseLine read word tags.
 */
package cn.zenrevik.sing.util.lyric;

/**
 * Parses an lrcx lyric (kind 1) once MusicService has decrypted it: lines with timed words.
 */
public class DecodedLyricParser extends LyricParser {
	public DecodedLyricParser() {
		super(1);
	}
}
