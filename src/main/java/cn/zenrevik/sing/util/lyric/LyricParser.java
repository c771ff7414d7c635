/*
 * Turns lyric bytes into a sorted LyricData. parserHeader reads the offset, and parserLyrics
 * subtracts it from every start, so the header must be parsed first and passed in. Each time tag
 * on a line yields its own LyricLine, and parseLine splits word tags only for kinds above 0. After
 * sorting, each line gets its index, and a wordless line gets a duration that reaches the next
 * line.
 */
package cn.zenrevik.sing.util.lyric;

import cn.zenrevik.sing.logic.service.MusicService;

import org.apache.commons.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses lyric text (GBK). Lines are LRC lines: one or more leading [mm:ss.xx] tags, then the
 * text. In lyrics with word timing (kinds 1 and 2) the text is a run of words, each led by
 * &lt;start,duration&gt; or &lt;start,duration,pitch&gt;, start and duration in ms from the line
 * start. This class reads plain LRC; its subclasses set the kind.
 */
public class LyricParser {
	private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
	private static final Pattern OFFSET = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\]");
	private static final Pattern WORD = Pattern.compile("<(\\d+),(\\d+)(?:,(\\d+))?>([^<]*)");
	private final int type;

	public LyricParser() {
		this(0);
	}

	LyricParser(int type) {
		this.type = type;
	}

	/**
	 * Reads a lyric file as LyricUtils.saveLyricFile stored it (the packed server bytes); the
	 * extension (.lrc, .lrcx, .kdtx) gives the kind. Returns null when it does not unpack.
	 */
	public LyricData parse(File file) throws IOException {
		String name = file.getName();
		// The parser's own kind is not used here; only the file extension decides.
		int kind = name.endsWith(".kdtx") ? 2 : name.endsWith(".lrcx") ? 1 : 0;
		return new MusicService().parseLyric(FileUtils.readFileToByteArray(file), kind);
	}

	public LyricHeader parserHeader(byte[] bytes) {
		LyricHeader header = new LyricHeader();
		Matcher m = OFFSET.matcher(text(bytes));
		// Only the first offset tag counts, and a number beyond int range makes parseInt throw
		// NumberFormatException.
		if (m.find()) {
			header.offset = Integer.parseInt(m.group(1));
		}
		return header;
	}

	/**
	 * Lines come out in time order, indexed from 0. A line without words lasts until the next
	 * line starts (the last one has no duration). Returns null when no line is found, since the
	 * lyric views need a first line.
	 */
	public LyricData parserLyrics(LyricHeader header, byte[] bytes) throws IOException {
		LyricData data = new LyricData(type);
		List<LyricLine> lines = data.lines;
		BufferedReader reader = new BufferedReader(new StringReader(text(bytes)));
		for (String s; (s = reader.readLine()) != null;) {
			// Trimming is needed because lookingAt only matches a tag at the very start of the
			// region.
			s = s.trim();
			Matcher m = TIME.matcher(s);
			List<Long> starts = new ArrayList<Long>();
			while (m.lookingAt()) {
				// [01:02.50] gives 1 × 60000 + 2500 = 62500 ms; with offset 500 the line starts at
				// 62000. Seconds are not limited to 59.
				starts.add(Long.parseLong(m.group(1)) * 60000
						+ Math.round(Double.parseDouble(m.group(2)) * 1000) - header.offset);
				// Moving the region start past this tag lets lookingAt match the next one, so
				// "[00:10.00][00:20.00]hi" yields two lines with the text "hi".
				m.region(m.end(), m.regionEnd());
			}
			// A line with no time tag, such as a [ti:] or [offset:] tag, leaves starts empty and
			// adds nothing.
			String rest = s.substring(m.regionStart());
			for (long start : starts) {
				lines.add(parseLine(start, rest));
			}
		}
		// Collections.sort is stable, so lines with the same start keep their file order.
		// Comparing instead of subtracting avoids casting a long difference to int.
		Collections.sort(lines, new Comparator<LyricLine>() {
			@Override
			public int compare(LyricLine a, LyricLine b) {
				return a.startTime < b.startTime ? -1 : a.startTime > b.startTime ? 1 : 0;
			}
		});
		for (int i = 0; i < lines.size(); i++) {
			LyricLine line = lines.get(i);
			line.index = i;
			// Lines at 1000 and 4000 ms give the first one a duration of 3000; the last wordless
			// line keeps 0.
			if (line.words.isEmpty() && i + 1 < lines.size()) {
				line.duration = lines.get(i + 1).startTime - line.startTime;
			}
		}
		return lines.isEmpty() ? null : data;
	}

	private LyricLine parseLine(long start, String rest) {
		LyricLine line = new LyricLine();
		line.startTime = start;
		StringBuilder text = new StringBuilder();
		Matcher w = WORD.matcher(rest);
		// Kind 0 never looks for word tags, so any <...> text stays part of the line text.
		while (type > 0 && w.find()) {
			LyricWord word = new LyricWord();
			word.index = text.length();
			// For a line at 62000 and "<0,300>你<300,400,62>好": 你 starts at 62000 and lasts 300 ms,
			// with pitch 0 and index 0. 好 starts at 62300 and lasts 400 ms, with pitch 62 and
			// index 1.
			word.startTime = start + Long.parseLong(w.group(1));
			word.duration = Long.parseLong(w.group(2));
			word.pitch = w.group(3) == null ? 0 : Integer.parseInt(w.group(3));
			word.text = w.group(4);
			text.append(word.text);
			// Each word overwrites the line's duration, so the line ends where the last tag found
			// ends: 62300 + 400 - 62000 = 700 in the example above.
			line.duration = word.startTime + word.duration - start;
			line.words.add(word);
		}
		// With word tags the text is only the words joined together, so any text before the first
		// tag is dropped.
		line.text = line.words.isEmpty() ? rest.trim() : text.toString();
		return line;
	}

	private static String text(byte[] bytes) {
		try {
			return new String(bytes, "GBK");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform's default charset when GBK is not available.
			return new String(bytes);
		}
	}
}
