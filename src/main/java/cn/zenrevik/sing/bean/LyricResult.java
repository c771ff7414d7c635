/*
 * Exposes public fields with no accessors, so callers read and write them directly.
 */
package cn.zenrevik.sing.bean;

/**
 * A lyric reply: TP is "content" or "none", type the lrcx kind (0, 1 or 2), lyric the packed bytes.
 */
public class LyricResult {
	public String TP;
	public int type;
	public byte[] lyric;
}
