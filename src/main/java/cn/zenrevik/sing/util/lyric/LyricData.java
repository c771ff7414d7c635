/*
 * Holder filled in place by LyricParser, which writes lines through package access and then sorts
 * and indexes them.
 */
package cn.zenrevik.sing.util.lyric;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed lyric: its kind (0 lrc, 1 lrcx, 2 kdtx with word pitches) and its lines in time order.
 */
public class LyricData {
	final int type;
	final List<LyricLine> lines = new ArrayList<LyricLine>();

	LyricData(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * This is the live list, not a copy: changes show through getLines, getSentences and getSize
	 * alike.
	 */
	public List<LyricLine> getLines() {
		return lines;
	}

	/** The same lines as getLines. */
	public List<LyricLine> getSentences() {
		return lines;
	}

	public int getSize() {
		return lines.size();
	}
}
