/*
 * Declares what a singing session with accompaniment offers its screens: prepare the song's
 * players and the recorder by work name, then drive playback with start, pause and toggle, flip
 * between accompaniment and original, set the voice and music volumes, register position, data and
 * state listeners and a preview surface, and finally stop and release.
 */
package cn.zenrevik.sing.business;

import android.view.Surface;

import cn.zenrevik.sing.logic.media.OnDataProcessListener;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;

/**
 * Recording with accompaniment: prepare the players and the recorder for a song, run them, and
 * set volumes and listeners.
 */
public interface AudioBaseBusiness {

	/** Prepares accompaniment and original; returns a negative code on failure. */
	int prepareAll(String workName);

	/** Prepares the accompaniment only; returns a negative code on failure. */
	int prepare(String workName);

	void start();

	void pause();

	void toggle();

	/** Switches between accompaniment and original. */
	boolean switchPlayer();

	void setSingerVolume(float volume);

	void setMusicVolume(float volume);

	long getDuration();

	void stop(String workName);

	void setOnPositionChangedListener(OnPositionChangedListener listener);

	void setOnDataProcessListener(OnDataProcessListener listener);

	void setOnStateChanged(OnStateChangedListener listener);

	void setPreviewDisplay(Surface surface);

	void release();

	boolean setSync(int time);
}
