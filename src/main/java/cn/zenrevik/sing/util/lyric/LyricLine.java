package cn.zenrevik.sing.util.lyric;

import java.util.ArrayList;
import java.util.List;

/**
 * One lyric line: its index in the lyric, its time span and text, and its timed words (empty for
 * lyrics without word timing).
 */
public class LyricLine extends LyricLine2 {
	final List<LyricLine2> words = new ArrayList<LyricLine2>();

	public List<LyricLine2> getWords() {
		return words;
	}

	public String getContent() {
		return text;
	}
}
