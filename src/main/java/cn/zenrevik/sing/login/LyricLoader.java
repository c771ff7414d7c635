/*
 * Ties a singing screen's lyric views to the accompaniment and the microphone. load resets scoring
 * and fetches the lyric into currentLyric on a worker thread. updatePosition moves the views and,
 * once a pitched line has ended, posts a ScoreUpdater. processData detects each buffer's note and
 * adds it to ScoreCalculator while a pitched word is sung. position and currentLyric are volatile
 * so that values written on one caller's thread are seen on another's.
 */
package cn.zenrevik.sing.login;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.LyricUtils;
import cn.zenrevik.sing.ui.compatibility.DDWaveView;
import cn.zenrevik.sing.ui.compatibility.NewLrcView;
import cn.zenrevik.sing.util.lyric.LyricData;
import cn.zenrevik.sing.util.lyric.LyricLine;
import cn.zenrevik.sing.util.lyric.LyricWord;

/**
 * Lyric and scoring of a singing session: loads the song's lyric into the lyric view and the
 * pitch wave, follows the accompaniment position, detects the sung pitch in the recorded PCM
 * (16-bit mono, 44.1 kHz) and scores each line of a lyric with word pitches.
 */
class LyricLoader {
	final Handler handler = new LyricMessageHandler2(this);
	final NewLrcView lyricView;
	final DDWaveView fullLyricView;
	final TextView scoreText;
	final TextView totalScoreText;
	final ImageView scoreImage;
	final LyricChecker lyricChecker = new LyricChecker();
	final ScoreCalculator scoreCalculator = new ScoreCalculator();
	volatile LyricData currentLyric;
	int totalScore;
	private final Runnable hideTask = new HideImageTask(this);
	private volatile long position;
	/**
	 * -1 means no line has been scored yet; the index only grows, so each line is scored at most
	 * once.
	 */
	private int scoredIndex = -1;

	LyricLoader(Activity activity) {
		lyricView = (NewLrcView) activity.findViewById(R.id.sing_lrc_bottom2);
		fullLyricView = (DDWaveView) activity.findViewById(R.id.sing_waves_view);
		scoreText = (TextView) activity.findViewById(R.id.tv_single_score);
		totalScoreText = (TextView) activity.findViewById(R.id.tv_comprehensive_score);
		scoreImage = (ImageView) activity.findViewById(R.id.sing_score_iv);
	}

	/** Starts over for the song rid and fetches its lyric on a worker thread. */
	void load(String rid) {
		totalScore = 0;
		scoredIndex = -1;
		// calculate is called only to clear the counts left from an earlier song.
		scoreCalculator.calculate();
		new Thread(new LyricFetchRunnable(this, rid)).start();
	}

	/**
	 * Moves the views to pos (ms) and scores a line with word pitches once the position passes
	 * its end.
	 */
	void updatePosition(long pos) {
		position = pos;
		lyricView.setPosition(pos);
		LyricData lyric = currentLyric;
		if (!lyricChecker.isValid(lyric)) {
			return;
		}
		if (fullLyricView != null) {
			fullLyricView.setPosition(pos);
		}
		int index = new LyricUtils().getIndexAt(pos, lyric);
		// the last line that has ended: a line the next one follows at once ends as that one starts
		if (index >= 0 && pos < lyric.getLines().get(index).getStartTime() + lyric.getLines().get(index).getDuration()) {
			index--;
		}
		// When several lines end between two calls, only the latest is scored.
		if (index > scoredIndex) {
			LyricLine line = lyric.getLines().get(index);
			if (pos >= line.getStartTime() + line.getDuration()) {
				scoredIndex = index;
				for (LyricWord word : line.getWords()) {
					if (word.getPitch() > 0) {
						handler.post(new ScoreUpdater(this));
						break;
					}
				}
			}
		}
	}

	/** Takes a recorded PCM buffer: shows its pitch on the wave and counts it for the line. */
	void processData(byte[] data) {
		LyricData lyric = currentLyric;
		if (!lyricChecker.isValid(lyric)) {
			return;
		}
		int note = detectNote(data);
		if (fullLyricView != null) {
			fullLyricView.setArrowValue(note);
		}
		long pos = position;
		LyricUtils utils = new LyricUtils();
		LyricLine line = utils.getSentenceAt(pos, lyric, 0);
		LyricWord word = line == null ? null : utils.getWordAt(pos, line);
		// Buffers count only while a pitched word lasts, so gaps and unpitched words do not lower
		// the score.
		if (word != null && word.getPitch() > 0 && pos < word.getStartTime() + word.getDuration()) {
			scoreCalculator.add(note, word.getPitch());
		}
	}

	/** Shows the score image for a moment. */
	void updateScoreBadge() {
		scoreImage.setVisibility(View.VISIBLE);
		// Removing the pending hide first makes each new score restart the 1.5 s hide instead of
		// stacking hides.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 1500);
	}

	boolean hasScore() {
		return lyricChecker.isValid(currentLyric);
	}

	/** The sum of the line scores so far. */
	int getScore() {
		return totalScore;
	}

	void release() {
		handler.removeCallbacksAndMessages(null);
		currentLyric = null;
	}

	/**
	 * The pitch of the buffer as a MIDI note (69 is A4) by autocorrelation over 80-1000 Hz, or 0
	 * when it is too quiet or not periodic.
	 */
	static int detectNote(byte[] pcm) {
		// At 44.1 kHz, 4096 samples are about 93 ms; fewer than 1200 samples, about 27 ms, give 0.
		int n = Math.min(pcm.length / 2, 4096);
		if (n < 1200) {
			return 0;
		}
		float[] x = new float[n];
		double energy = 0;
		for (int i = 0; i < n; i++) {
			x[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
			energy += x[i] * x[i];
		}
		// A mean square below 250000, an RMS under 500, counts as silence.
		if (energy / n < 250000) {
			return 0;
		}
		int best = 0;
		double bestR = 0;
		// Lags of 44 to 551 samples cover 44100/551, about 80 Hz, up to 44100/44, about 1002 Hz.
		for (int lag = 44; lag <= 551; lag++) {
			double r = 0;
			for (int i = 0; i + lag < n; i++) {
				r += x[i] * x[i + lag];
			}
			if (r > bestR) {
				bestR = r;
				best = lag;
			}
		}
		// The best lag must correlate at least 30 percent of the zero-lag energy.
		if (best == 0 || bestR < 0.3 * energy) {
			return 0;
		}
		// Example: lag 100 is 441 Hz, and 69 + 12 log2(441/440) is about 69.04, which rounds to
		// 69.
		return (int) Math.round(69 + 12 * Math.log(44100.0 / best / 440) / Math.log(2));
	}

	/** A lyric can be scored when its words carry pitches (kind 2). */
	static class LyricChecker {
		boolean isValid(LyricData lyric) {
			return new LyricUtils().isWordSynced(lyric);
		}
	}

	/** Counts, per line, the buffers sung within two semitones (any octave) of the word. */
	static class ScoreCalculator {
		private int total;
		private int hits;

		synchronized void add(int note, int target) {
			total++;
			// d is the distance within an octave: note 72 against 60 gives 0 and hits, while 57
			// against 60 gives 3 and misses.
			int d = Math.abs(note - target) % 12;
			// A silent buffer, note 0, still counts in total and pulls the score down.
			if (note > 0 && Math.min(d, 12 - d) <= 2) {
				hits++;
			}
		}

		/** The line's score, 0 to 100, and starts the next line. */
		synchronized int calculate() {
			// Example: 30 hits out of 40 buffers give 75, by integer division.
			int score = total == 0 ? 0 : hits * 100 / total;
			total = 0;
			hits = 0;
			return score;
		}
	}
}
