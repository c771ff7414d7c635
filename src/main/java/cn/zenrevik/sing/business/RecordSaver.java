/*
 * Builds the intents for the recording screens and opens them from the given activity. Both paths
 * into singing use recordIntent, whose extras carry the mode, the "record" action, the square
 * activity, the board id and the song. They then pass through showTipsOrStart, which either starts
 * the intent or hands it to the first-sing tips through one of three click listeners. The two
 * later overloads skip the tips and open the preview screens with the score, the mix reverb and
 * the two volumes.
 */
package cn.zenrevik.sing.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.ui.activities.record.SingActivity;
import cn.zenrevik.sing.ui.activities.record.SingNoMusicActivity;
import cn.zenrevik.sing.ui.activities.record.SingNoMusicProcessActivity;
import cn.zenrevik.sing.ui.activities.record.SingProcessedActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.widget.TipsDialog;

/**
 * Leads a recording through its screens: the singing screen for a song (or the one without
 * accompaniment when music is null), after the tips on the first song sung, then, once sung, the
 * screen that previews and saves it.
 */
public class RecordSaver {

	final Activity activity;

	public RecordSaver(Activity activity) {
		this.activity = activity;
	}

	public void record(Music music, String mode, String fromSquare) {
		// A plain recording carries no board id.
		startRecord(music, mode, fromSquare, null);
	}

	/** fromSquare names the square activity the work is sung for, bid the board; both may be null. */
	public void startRecord(Music music, String mode, String fromSquare, String bid) {
		Intent intent = recordIntent(music, mode, fromSquare, bid);
		// The null check picks the listener that the tips dialog calls on confirm: one kind for a
		// recording without music and another for a song.
		showTipsOrStart(intent, music == null ? new LaunchIntentClickListener(this, intent)
				: new LaunchIntentClickListener2(this, intent));
	}

	/** Sings the song again from the start. */
	public void save(Music music, String mode, String fromSquare, String bid) {
		Intent intent = recordIntent(music, mode, fromSquare, bid);
		// Unlike startRecord, this four-argument save always uses the third listener kind, even
		// though it builds the same intent.
		showTipsOrStart(intent, new LaunchIntentClickListener3(this, intent));
	}

	/** The singing screen for a song, or the one without accompaniment when music is null. */
	private Intent recordIntent(Music music, String mode, String fromSquare, String bid) {
		Bundle extras = new Bundle();
		extras.putString("mode", mode);
		extras.putString("action", "record");
		extras.putString("fromSquareActivity", fromSquare);
		extras.putString("bid", bid);
		// The song goes in only when it is present; the target screen below is chosen by the same
		// null check.
		if (music != null) {
			extras.putSerializable("music", music);
		}
		return new Intent(activity, music == null ? SingNoMusicActivity.class : SingActivity.class).putExtras(extras);
	}

	/** Before the first song sung the tips show, and their confirm button opens the screen. */
	private void showTipsOrStart(Intent intent, TipsDialog.OnClickListener launcher) {
		// A missing key reads as true, so a fresh install shows the tips; the flag is not cleared
		// here.
		if (SharedPrefs.getBoolean("is_first_sing", true)) {
			TipsDialog.showFirstSingTips(activity, launcher);
		} else {
			activity.startActivity(intent);
		}
	}

	/**
	 * Opens the preview of a recording made without accompaniment. percentText is not passed on:
	 * the preview asks the server for the percentage itself.
	 */
	public void save(Music music, String mode, String score, String percentText, String fromSquare, String bid,
			int roomType, int bandVolume, int vocalVolume) {
		ActivityNavigator.startActivity(activity, SingNoMusicProcessActivity.class,
				processExtras(music, mode, score, fromSquare, bid, roomType, bandVolume, vocalVolume));
	}

	/** Opens the preview of a recording sung to a song; rate is the share of the song sung, in percent. */
	public void saveWithScore(Music music, String mode, String score, String percentText, String fromSquare,
			String bid, int roomType, int bandVolume, int vocalVolume, int rate) {
		Bundle extras = processExtras(music, mode, score, fromSquare, bid, roomType, bandVolume, vocalVolume);
		extras.putInt("rate", rate);
		ActivityNavigator.startActivity(activity, SingProcessedActivity.class, extras);
	}

	private static Bundle processExtras(Music music, String mode, String score, String fromSquare, String bid,
			int roomType, int bandVolume, int vocalVolume) {
		Bundle extras = new Bundle();
		// music is put in even when null, unlike in recordIntent.
		extras.putSerializable("music", music);
		extras.putString("mode", mode);
		extras.putString("score", score);
		extras.putString("fromSquareActivity", fromSquare);
		extras.putString("bid", bid);
		// roomType travels under "mixRev" and the two volumes under "banzou_volume" and
		// "rensheng_volume"; these are the keys the preview screens receive.
		extras.putInt("mixRev", roomType);
		extras.putInt("banzou_volume", bandVolume);
		extras.putInt("rensheng_volume", vocalVolume);
		return extras;
	}
}
