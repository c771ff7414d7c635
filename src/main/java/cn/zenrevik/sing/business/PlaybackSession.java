/*
 * Wraps one RawPlayer, built with a reverb number, to replay the raw recording. prepare finds the
 * record file and starts it, and the remaining methods pass seeks, play and pause, reverb and
 * voice gain straight to that player. The music volume is only stored, and the sync time is always
 * 0 because there is no accompaniment.
 */
package cn.zenrevik.sing.business;

import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;
import cn.zenrevik.sing.logic.media.RawPlayer;

import java.io.File;

/**
 * Plays back a recording made without accompaniment: the raw record file alone, through RawPlayer
 * with the chosen reverb.
 */
public class PlaybackSession {

	final RawPlayer player;
	OnStateChangedListener stateListener;
	private float singerVolume = 0.5f;
	private float musicVolume = 0.5f;

	public PlaybackSession(int rev) {
		player = new RawPlayer(rev);
		player.setDataListener(new NoopDataListener(this));
		player.setStateChangedListener(new PlayStateForwarder(this));
	}

	/**
	 * musicId is not needed, the recording has no accompaniment. Returns -1 when there is no
	 * record file, else the player's result.
	 */
	public int prepare(String musicId) {
		// A new SingFilePaths is asked on each call; a null or missing file returns -1 without
		// touching the player.
		File record = new SingFilePaths().getRecordFile();
		if (record == null || !record.exists()) {
			return -1;
		}
		return player.startPlay(record.getAbsolutePath());
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		player.setPositionChangedListener(listener);
	}

	public void setOnStateChanged(OnStateChangedListener listener) {
		stateListener = listener;
	}

	public long getDuration() {
		return player.getTotalDuration();
	}

	public void seekTo(int position) {
		player.seek(position);
	}

	public void start() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	public boolean isPlaying() {
		// Any state other than Active, such as paused or stopped, reads as not playing.
		return player.state == PlayerState.Active;
	}

	public void release() {
		player.stop();
		player.release();
	}

	public void setRev(int rev) {
		player.setEffect(rev);
	}

	/** The gain applied to the voice. */
	public void setSingerVolume(float volume) {
		singerVolume = volume;
		// The gain reaches the player at once and is also kept for getSingerVolume.
		player.setGain(volume);
	}

	/** Kept for the final mix; there is no music to apply it to here. */
	public void setMusicVolume(float volume) {
		musicVolume = volume;
	}

	public float getSingerVolume() {
		return singerVolume;
	}

	public float getMusicVolume() {
		return musicVolume;
	}

	/** Without accompaniment there is nothing to align the voice with. */
	public int getSyncTime() {
		return 0;
	}
}
