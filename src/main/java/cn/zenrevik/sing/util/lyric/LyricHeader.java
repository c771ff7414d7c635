/*
 * Filled by LyricParser.parserHeader; offset stays 0 when the tag is absent, and a negative offset
 * moves lines later.
 */
package cn.zenrevik.sing.util.lyric;

/**
 * The header tags of a lyric that its lines depend on: the LRC [offset:ms] tag, which moves every
 * line earlier by that many milliseconds.
 */
public class LyricHeader {
	int offset;
}
