package cn.zenrevik.sing.util.lyric;

/**
 * Parses a plain LRC lyric (kind 0): lines only, no word timing.
 */
public class DefaultLyricParser extends LyricParser {
}
