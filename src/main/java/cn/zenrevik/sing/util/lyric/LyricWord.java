/*
 * Plain value holder written by LyricParser through package-private fields; code outside the
 * package can read it only through the getters.
 */
package cn.zenrevik.sing.util.lyric;

/**
 * One timed word of a lyric line. Times are in milliseconds from the song start; index is the
 * word's character offset in its line.
 */
public class LyricWord {
	int index;
	/**
	 * startTime already includes the line start and the subtracted header offset.
	 */
	long startTime;
	long duration;
	String text;
	int pitch;

	public int getIndex() {
		return index;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getDuration() {
		return duration;
	}

	public String getText() {
		return text;
	}

	/** Target pitch as a MIDI note number (60 is middle C), 0 when the word has none. */
	public int getPitch() {
		return pitch;
	}
}
