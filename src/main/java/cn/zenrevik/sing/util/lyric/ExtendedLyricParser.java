/*
 * Only sets kind 2; word tags are read the same way as for kind 1.
 */
package cn.zenrevik.sing.util.lyric;

/**
 * Parses a kdtx lyric (kind 2): lines with timed words that carry a pitch.
 */
public class ExtendedLyricParser extends LyricParser {
	public ExtendedLyricParser() {
		super(2);
	}
}
