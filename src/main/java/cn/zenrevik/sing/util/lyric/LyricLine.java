/*
 * Reuses LyricWord's fields for the whole line. Its pitch is never set, so it stays 0, and index
 * is the line's position after sorting.
 */
package cn.zenrevik.sing.util.lyric;

import java.util.ArrayList;
import java.util.List;

/**
 * One lyric line: its index in the lyric, its time span and text, and its timed words (empty for
 * lyrics without word timing).
 */
public class LyricLine extends LyricWord {
	final List<LyricWord> words = new ArrayList<LyricWord>();

	public List<LyricWord> getWords() {
		return words;
	}

	public String getContent() {
		return text;
	}
}
