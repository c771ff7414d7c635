package cn.zenrevik.sing.logic;

import cn.zenrevik.framework.utils.BinaryUtils;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.util.lyric.LyricData;
import cn.zenrevik.sing.util.lyric.LyricLine;
import cn.zenrevik.sing.util.lyric.LyricWord;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Lyric utility to provide utility functions to manipulate lyric data.
 */
public class LyricUtils {
	/**
	 * Gets current word at given time & lyric line. If no any word at
	 * given time, just return <code>null</code>.
	 * 
	 * @param msec
	 *            Time in millisecond.
	 * @param sentence
	 *            The lyric line to be checked.
	 * @return Current word, or <code>null</code> if no any word found.
	 */
	public LyricWord getWordAt(long msec, LyricLine sentence) {
		// Words must be ordered by start time. The result is the last word starting at or before
		// msec, or null before the first word or when there are no words.
		LyricWord saved = null;
		List<LyricWord> lineWords = sentence.getWords();
		for (LyricWord word : lineWords) {
			if (msec < word.getStartTime()) {
				break;
			}
			saved = word;
		}
		return saved;
	}

	/**
	 * Gets a lyric line of sentence at given time & lyric data. Returns
	 * <code>null</code> if no match found.
	 * 
	 * @param msec
	 *            Time in millisecond.
	 * @param data
	 *            The lyric data to be checked
	 * @param mode
	 *            Behaviour between two lines: negative keeps the previous
	 *            line, zero returns <code>null</code>, positive returns the
	 *            next line.
	 * @return The matched lyric line, or <code>null</code> if no match found.
	 */
	public LyricLine getSentenceAt(long msec, LyricData data, int mode) {
		Collection<LyricLine> sentenceContainers = data.getLines();
		LyricLine saved = null;
		// Lines must be ordered by start time for the early return to be correct.
		for (LyricLine sentence : sentenceContainers) {
			if (msec < sentence.getStartTime()) {
				// Before the first line, the first line is returned whatever the mode.
				if (saved == null) {
					return sentenceContainers.iterator().next();
				} else if (msec <= saved.getStartTime() + saved.getDuration()) {
					return saved;
				} else if (mode < 0) {
					return saved;
				} else if (mode == 0) {
					return null;
				} else if (mode > 0) {
					return sentence;
				}
			}
			saved = sentence;
		}
		// Past the last start the last line is returned even after it ends; empty data gives null.
		return saved;
	}

	/**
	 * Gets the last used index of line at given time & lyric data.
	 * 
	 * @param msec
	 *            Time in millisecond
	 * @param data
	 *            Lyric data to be checked.
	 * @return Index of line. Returns -1 if no line starts at or before given time.
	 */
	public int getIndexAt(long msec, LyricData data) {
		// A line starting exactly at msec counts. Starts 0, 2000 and 4000 at msec 3000 give 1.
		int saved = -1;
		Iterator<LyricLine> iter = data.getLines().iterator();
		while (iter.hasNext()) { // 前向循环每一句歌词
			if (iter.next().getStartTime() > msec) {
				break;
			}
			++saved;
		}
		return saved;
	}

	/**
	 * Saves lyric content as file.
	 * 
	 * @param content
	 *            Content of lyric file.
	 * @param name
	 *            File name of lyric file.
	 * @param type
	 *            File type of lyric: 0 lrc, 1 lrcx, 2 kdtx.
	 * @throws IOException
	 */
	public void saveLyricFile(byte[] content, String name, int type) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(content);
		byte[] c = BinaryUtils.readAllBytes(in);
		in.close();
		String extension = "";
		switch (type) {
		case 0: // lyric
			extension = "lrc";
			break;
		case 1: // lyricx
			extension = "lrcx";
			break;
		case 2: // kdtx
			extension = "kdtx";
			break;
		default:
			break;
		}
		// An unknown type leaves the extension empty, so "song" becomes "song.".
		String filename = name + "." + extension;
		File lyricFile = StoragePaths.getFile(PathConfig.lyricsKey, filename);
		org.apache.commons.io.FileUtils.writeByteArrayToFile(lyricFile, c);
	}

	/**
	 * Is the lyric data contains word-synced lyric?
	 * 
	 * @param data
	 *            Lyric data to be checked.
	 * @return <code>true</code> if the lyric data contains word-synced lyric,
	 *         <code>false</code> if not.
	 */
	public boolean isWordSynced(LyricData data) {
		if (data == null) {
			return false;
		}
		// Null data is treated as not word-synced.
		return data.getType() == 2;
	}
}
