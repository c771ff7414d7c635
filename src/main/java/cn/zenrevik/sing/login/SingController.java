/*
 * Runs the singing screen: binds its views, holds audio focus, and owns the accompaniment player
 * and the lyric scorer for a take. startRecording builds the player and attaches the position,
 * data, state and raw-data listeners; those listeners write back into package-visible fields such
 * as position and scorer. Saving or finishing passes the take to RecordSaver. closeAll then
 * releases the player and scorer, finishes the activity and clears the app-level caches. After
 * closeAll the activity field is null, and the methods that check it for null do nothing.
 */
package cn.zenrevik.sing.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.business.AccompanimentBusiness;
import cn.zenrevik.sing.business.RecordSaver;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.logic.media.Recorder;
import cn.zenrevik.sing.ui.activities.record.SingActivity;
import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;
import cn.zenrevik.sing.ui.manager.RequestSender;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.HintSeekBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class SingController implements AudioManager.OnAudioFocusChangeListener, Recorder.RawDataCheckListener {
	private final String TAG = "SingController";
	public SingActivity activity;
	private TextView titleView, rerecordView;
	TextView positionView;
	private TextView durationView;
	/**
	 * Lyric loader used as the scorer: it is fed playback position and audio data and is asked for
	 * the final score.
	 */
	LyricLoader scorer;
	/**
	 * Score text saved with the take: a number, or "--" when the scorer has none.
	 */
	private String score = "0";
	/**
	 * Latest playback position, written by ControllerPositionListener and divided by totalDuration
	 * to get completion percentages.
	 */
	long position;
	/**
	 * Counts the raw buffers scanned since the last startRecording; scanning stops after three
	 * (counts 0, 1 and 2).
	 */
	private long checkCount;
	public boolean started = false;
	public boolean finished = false;
	boolean recordEnabled = true;

	/**
	 * Volume levels saved with the take by saveRecordResult; both start at 50.
	 */
	int originalVolume = 50, accompVolume = 50;

	/**
	 * Accompaniment duration, read right after prepare; while it is 0, every percentage stays 0.
	 */
	private long totalDuration = 0;
	/**
	 * Stays true until a nonzero byte appears in a scanned buffer; if it is still true after the
	 * scans, the tip handler is messaged.
	 */
	private boolean hasSound = true;

	ImageView coverView;
	ImageView noRoomView, smallRoomView, middleRoomView, bigRoomView,
			hallRoomView;

	SeekBar.OnSeekBarChangeListener seekListener = new VolumeSeekListener(this);
	private String fromSquare;
	private String bid;

	/**
	 * Reverb room code saved with the take. setRoomType maps rooms to 0 (none), 2 (small), 4
	 * (middle), 3 (large) and 1 (hall), so the default 2 is the small room.
	 */
	private int roomType = 2;
	
	View.OnClickListener clickListener = new ToolbarClickListener(this);
	
	public final int STATE_STOPPED = 0;
	public final int STATE_PLAYING = 1;
	
	/**
	 * mode selects the AccompanimentBusiness mode and is saved with the take; action "review"
	 * changes which time limit is shown.
	 */
	private String mode;
	private String action;
	Music music;
	private Button recordButton;
	ProgressButtonView originalButton;
	cn.zenrevik.sing.business.AccompanimentBusiness accompaniment;
	private ImageView clearView;
	HintSeekBar voiceSeekBar, accompSeekBar;
	PopupWindow roomPopup;
	private ImageView bgImage;
	private View infoPanel;
	private AudioTipHandler audioTipHandler;

	/**
	 * Below SDK 8 audioManager stays null and requestAudioFocus reports success. The intent must
	 * carry extras: getExtras returns null otherwise and the reads below throw.
	 */
	@SuppressWarnings("deprecation")
	public SingController(SingActivity singActivity, Music music) {
		this.music = music;
		Logger.d("SingController", "SingController");
		this.activity = singActivity;
		if (Build.VERSION.SDK_INT >= 8) {
			this.audioManager = (AudioManager) singActivity
					.getSystemService(Context.AUDIO_SERVICE);
		} else {
			Log.d("kwsinglog", "kwsinglog requestAudioFocuse SDK_INT low");
		}
		// 如果获取音频焦点不成功
		if (!requestAudioFocus()) {
			// Finishing the activity does not stop this constructor; the views are still bound and
			// the broadcast is still sent.
			ToastUtils.showLongRes(R.string.request_audiofocuse_fail);
			activity.finish();
		}

		audioTipHandler = new AudioTipHandler(this, this.activity);
		scorer = new LyricLoader(singActivity);
		Bundle extras = singActivity.getIntent().getExtras();

		mode = extras.getString("mode");
		action = extras.getString("action");

		bid = extras.getString("bid");
		fromSquare = extras.getString("fromSquareActivity");

		initViews();

		singActivity.sendBroadcast(new Intent("cn.exit.notification"));

	}

	/**
	 * toggleType 0 prepares with prepareAll and 1 with prepare; 2 only switches an existing player
	 * to the original track. Any other value builds a player and keeps result 0, which takes the
	 * warning path.
	 */
	public void startRecording(int toggleType) {
		// 仅播放原唱时不启动录音
		if (toggleType != 2) {
			// Each call builds a new player and registers this controller and the three listener
			// classes on it, so the player's callbacks reach this controller's fields.
			accompaniment = new AccompanimentBusiness(mode, activity);
			accompaniment
					.setOnPositionChangedListener(new ControllerPositionListener(this));
			accompaniment
					.setOnDataProcessListener(new DataProcessListener(this));
			accompaniment.setOnStateChanged(new PlayStateListener(this));
			accompaniment.setRawDataCheckListener(this);

			if (music != null) {
				scorer.load(music.getId());
			}

			String musicId = music == null ? null : music.getId();

			int result = 0;
			if (toggleType == 0) {
				result = accompaniment.prepareAll(musicId);
			} else if (toggleType == 1) {
				result = accompaniment.prepare(musicId);
			}
			totalDuration = accompaniment.getDuration();
			// A result of 0 reports record result 2 and warns that singing can continue but the
			// recording can't be saved. -1 means the accompaniment file is missing and returns
			// before start. Any other value proceeds without a message.
			switch (result) {
			case 0:
				reportRecordResult(2);
				DialogUtils
						.showToastWithDuration(
								"录音设备被占用，可以继续演唱，但录音将无法保存。请重启手机以解决该问题",
								true);
				break;
			case -1:
				ToastUtils.showShortText("伴奏文件不存在，请下载后重试");
				return;
			default:
				break;
			}
			accompaniment.start();

			// 录音时限
			if (music == null && !action.equals("review")) {
				// Free singing outside review mode shows the fixed 900000L limit; every other case
				// shows the accompaniment's duration.
				durationView.setText("/"
						+ TimeUtils.formatDuration(900000L));
			} else {
				durationView.setText("/"
						+ TimeUtils.formatDuration(accompaniment.getDuration()));
			}

		} else {
			// Acts only if an earlier call created a player; otherwise toggleType 2 just resets
			// the silence check.
			if (accompaniment != null) {
				final String musicId = music == null ? null : music.getId();
				accompaniment.playOriginal(musicId);
				accompaniment.setRawDataCheckListener(this);
			}
		}
		// Resetting both restarts silence detection on every call.
		hasSound = true;
		checkCount = 0;

	}

	/**
	 * The five room views are not assigned in this method. Without music the clear button and
	 * original button are hidden and the info panel is removed.
	 */
	private void initViews() {
		titleView = (TextView) activity.findViewById(R.id.title);
		positionView = (TextView) activity.findViewById(R.id.position);
		durationView = (TextView) activity.findViewById(R.id.duration);
		infoPanel = activity.findViewById(R.id.head_layout);
		bgImage = (ImageView) activity.findViewById(R.id.cover_image);
		originalButton = (ProgressButtonView) activity
				.findViewById(R.id.original_button);
		originalButton.setTextColor(activity.getResources().getColor(
				R.color.app_main_bg));
		originalButton.setForeground(activity.getResources().getDrawable(
				R.drawable.sing_original_bg));
		originalButton.setPercent(100);
		originalButton.setText("原唱");
		originalButton.setTextSize(12);
		originalButton.setOnClickListener(clickListener);
		recordButton = (Button) activity.findViewById(R.id.start_record_button);
		recordButton.setOnClickListener(clickListener);
		rerecordView = (TextView) activity.findViewById(R.id.rerecord_view);
		rerecordView.setText("");
		rerecordView.setBackgroundResource(R.drawable.sing_rerecord_bg);
		rerecordView.setOnClickListener(clickListener);
		TextView finishView = (TextView) activity
				.findViewById(R.id.recording_complete);
		finishView.setText("完成录制");
		finishView.setOnClickListener(clickListener);
		coverView = (ImageView) activity.findViewById(R.id.cover);
		clearView = (ImageView) activity.findViewById(R.id.clear_view);
		clearView.setOnClickListener(clickListener);
		if (music == null) {
			clearView.setVisibility(View.INVISIBLE);
		}

		StringBuilder title = new StringBuilder();
		if (music != null) {
			title.append(music.getName());

			if (music.getArtist() != null) {
				title.append("-");
				title.append(music.getArtist());
			}

			// Same artist-id cache name that CoverImageLoadListener2 writes. A cover cached
			// earlier is decoded from disk at screen size; otherwise the default image is shown
			// and a network lookup starts.
			File coverFile = StoragePaths.getFile("CACHE",
					UrlUtils.urlEncode(music.getArtist()) + "-"
							+ music.getId());
			// An OutOfMemoryError while decoding is swallowed and leaves the cover view unchanged.
			try {

				if (coverFile != null && coverFile.exists()) {
					Bitmap bitmap = BitmapUtils.decodeSampledFile(
							coverFile.getAbsolutePath(),
							AppContext.screenWidth, AppContext.screenHeight);
					coverView.setImageBitmap(bitmap);
				} else {
					coverView.setImageBitmap(BitmapUtils.decodeResource(
							activity, R.drawable.sing_cover_default));
					loadCover();
				}
			} catch (OutOfMemoryError e) {
			}

		} else {
			title.append("自由清唱");
			infoPanel.setVisibility(View.GONE);
			originalButton.setVisibility(View.INVISIBLE);
		}
		titleView.setText(title.toString());
		RelativeLayout layout = (RelativeLayout) activity
				.findViewById(R.id.song_info);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		// The song info area gets a quarter of the screen height; for example, 1920 gives 480.
		params.height = AppContext.screenHeight / 4;
		layout.setLayoutParams(params);
	}

	/**
	 * Resets the original button to 0% and reloads the original track. The toggle is skipped while
	 * the activity has a resume pending.
	 */
	public void resetPlayback() {
		if (originalButton != null) {
			originalButton
					.setBackgroundResource(R.drawable.sing_original_bg);
			originalButton.setPercent(0);
			originalButton.setText("原唱");
		}

		if (accompaniment != null) {
			String musicId = music == null ? null : music.getId();
			accompaniment.loadOriginalTrack(musicId);
			if (!activity.pendingResume) {
				accompaniment.toggle();
			}
		}
	}

	/**
	 * Does the same button reset, then toggles the player without reloading any track.
	 */
	public void resetRecording() {
		if (originalButton != null) {
			originalButton
					.setBackgroundResource(R.drawable.sing_original_bg);
			originalButton.setPercent(0);
			originalButton.setText("原唱");
		}

		if (accompaniment != null) {
			accompaniment.toggle();
		}
	}

	public void pause() {
		if (accompaniment != null) {
			accompaniment.pause();
		}
	}

	public void togglePlayback() {
		if (accompaniment != null) {
			accompaniment.toggle();
		}
	}

	/**
	 * Example: 40 sets the button's fill to 40 and appends "40%" to its label on the "on"
	 * background.
	 */
	public void setProgress(int progress) {
		if (originalButton != null) {
			originalButton
					.setBackgroundResource(R.drawable.sing_original_bg_on);
			originalButton.setPercent(progress);
			originalButton.setText("原唱" + progress + "%");
		}
	}

	public boolean hasPlayer() {
		return accompaniment != null;
	}

	/**
	 * First resets all five icons to unselected, then highlights the chosen one. An unknown id
	 * leaves all five unselected and roomType unchanged.
	 */
	final void setRoomType(int id) {
		noRoomView.setImageResource(R.drawable.room_no);
		smallRoomView
				.setImageResource(R.drawable.room_small);
		middleRoomView
				.setImageResource(R.drawable.room_middle);
		bigRoomView
				.setImageResource(R.drawable.room_large);
		hallRoomView
				.setImageResource(R.drawable.room_hall);
		switch (id) {
		case R.id.undamped_room:
			noRoomView.setImageResource(R.drawable.room_no_sel);
			roomType = 0;
			Logger.d("rev", "set to no room");
			break;
		case R.id.small_room:
			smallRoomView
					.setImageResource(R.drawable.room_small_sel);
			roomType = 2;
			Logger.d("rev", "set to small room");
			break;
		case R.id.middle_room:
			middleRoomView
					.setImageResource(R.drawable.room_middle_sel);
			roomType = 4;
			Logger.d("rev", "set to middle room");
			break;
		case R.id.large_room:
			bigRoomView
					.setImageResource(R.drawable.room_large_sel);
			roomType = 3;
			Logger.d("rev", "set to big room");
			break;
		case R.id.hall_room:
			hallRoomView
					.setImageResource(R.drawable.room_hall_sel);
			roomType = 1;
			Logger.d("rev", "set to hall room");
			break;
		default:
			break;
		}
	}

	/**
	 * Only sets the selected icon for the current roomType and does not clear the others.
	 */
	final void refreshRoomImage() {
		switch (roomType) {
		case 0:
			noRoomView.setImageResource(R.drawable.room_no_sel);
			break;
		case 2:
			smallRoomView
					.setImageResource(R.drawable.room_small_sel);
			break;
		case 4:
			middleRoomView
					.setImageResource(R.drawable.room_middle_sel);
			break;
		case 3:
			bigRoomView
					.setImageResource(R.drawable.room_large_sel);
			break;
		case 1:
			hallRoomView
					.setImageResource(R.drawable.room_hall_sel);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when a popup was showing and got dismissed.
	 */
	public boolean dismissPopup() {
		boolean suc = false;
		if (roomPopup != null && roomPopup.isShowing()) {
			roomPopup.dismiss();
			suc = true;
		}
		return suc;
	}

	/**
	 * 0 plays the bottom-in animation and 1 the bottom-out one; any other id starts nothing.
	 */
	public void animateView(View view, int id) {
		Animation anim = null;
		switch (id) {
		case 0:
			anim = AnimationUtils.loadAnimation(activity,
					R.anim.sing_img_dialog_bottom_in);
			break;
		case 1:
			anim = AnimationUtils.loadAnimation(activity,
					R.anim.sing_img_dialog_bottom_out);
			break;
		}
		if (anim != null) {
			view.startAnimation(anim);
		}
	}

	/**
	 * Sends request type "99" for the song with a FeedbackCallback, then deletes the song's cached
	 * lyric files.
	 */
	final void shareRecording() {
		dismissPopup();
		if (music != null) {
			RequestSender sender = new RequestSender();
			sender.sendRequest(activity, "99",
					null, music.getId(), null, new FeedbackCallback(this,
							sender));
		}
		deleteCachedFiles(music.getId());

	}

	private AudioManager audioManager;

	/**
	 * For id "abc", deletes abc.kdtx, abc.lrcx and abc.lrc under the lyrics storage key when they
	 * exist.
	 */
	private void deleteCachedFiles(String musicId) {
		String[] formats = new String[] { "kdtx", "lrcx", "lrc" };
		for (String format : formats) {
			String fileName = musicId + "." + format;
			File file = StoragePaths.getFile(PathConfig.lyricsKey, fileName);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Drops the app-wide cached lyrics, accompaniment, record, music and cover so they are not
	 * carried into the next screen.
	 */
	private void clearAppCache() {
		if (activity != null) {
			App app = (App) activity.getApplication();
			app.cachedLyrics = null;
			app.cachedAccomp = null;
			app.cachedRecord = null;
			app.cachedMusic = null;
			app.cachedCover = null;
		}
	}

	/**
	 * Returns early if the activity is gone or finishing, since a dialog needs a live window;
	 * action is handed to ConfirmClickListener.
	 */
	public void showErrorDialog(int titleId, int action) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		DialogUtils.createAlertDialogWithResMessage(activity,
				new ConfirmClickListener(this, action),
				R.string.logout_dialog_title, R.string.dialog_ok, R.string.dialog_cancel, -1, titleId);
	}

	/**
	 * Releases the player before saving with type "audio". By the time closeAll runs,
	 * accompaniment is already null, so closeAll's release step is skipped.
	 */
	public void finishRecording() {
		if (accompaniment != null) {
			accompaniment.release();
			accompaniment = null;
		}
		if (activity != null) {
			RecordSaver recordSaver = new RecordSaver(activity);
			recordSaver.save(music, "audio", fromSquare, bid);
		}
		closeAll();
	}

	/**
	 * Percent of the song reached: a position of 90000 against a totalDuration of 180000 gives 50.
	 * Without music, the score and the second text are both saved as "0".
	 */
	final void saveRecordResult() {
		int totalPercent = 0;
		if (totalDuration != 0) {
			totalPercent = (int) (position * 100 / totalDuration);
		}

		if (music != null) {

			if (scorer.hasScore()) {
				score = String.valueOf(scorer.getScore());
			} else {
				score = "--";
			}
			RecordSaver saver = new RecordSaver(activity);
			saver.saveWithScore(music, mode, "" + score,
					"获取中", fromSquare, bid, roomType,
					originalVolume, accompVolume, totalPercent);
		} else {
			RecordSaver saver = new RecordSaver(activity);
			saver.saveWithScore(music, mode, "0", "0", fromSquare, bid,
					roomType, originalVolume, accompVolume, totalPercent);
		}
		closeAll();
	}

	public void stopRecording() {
		if (accompaniment != null) {
			if (music == null) {
				accompaniment.stop(null);
			} else {
				accompaniment.stop(music.getId());
			}
		}
	}

	/**
	 * The player and scorer are released before the activity finishes, and activity is nulled last
	 * because clearAppCache reads it. A second call finds both fields null and does nothing.
	 */
	public void closeAll() {
		if (accompaniment != null) {
			accompaniment.release();
			accompaniment = null;
		}
		if (activity != null) {
			if (scorer != null) {
				scorer.release();
			}
			activity.finish();
			clearAppCache();
			activity = null;
		}
	}

	/**
	 * Builds the artist picture URL from the artist, the id and the screen size;
	 * CoverSearchCallback then displays the first URL returned.
	 */
	private void loadCover() {
		String url;
		if (music != null) {
			url = KsingUrls.buildArtistPicUrl(music.getArtist(),
					music.getId(), (float) AppContext.screenWidth,
					(float) AppContext.screenHeight);
			NetworkRequestUtil.getAsync(url, this.activity,
					new CoverSearchCallback(this));
		}
	}

	/**
	 * The default cover is shown while loading, for an empty URL and on failure. Images are cached
	 * on disk, which the copy in CoverImageLoadListener2 depends on, and are decoded as RGB_565.
	 */
	final DisplayImageOptions createImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.sing_cover_default)
				.showImageForEmptyUri(R.drawable.sing_cover_default)
				.showImageOnFail(R.drawable.sing_cover_default)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}

	/**
	 * Returns true when there is no AudioManager or the request returns 1
	 * (AUDIOFOCUS_REQUEST_GRANTED), and false otherwise.
	 */
	private boolean requestAudioFocus() {
		boolean hasAudioFocus = true;
		if (audioManager != null) {
			int returnValue = audioManager.requestAudioFocus(this,
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
			if (returnValue == 1) {
				Log.d("kwsinglog", "kwsinglog requestAudioFocuse 1");
			} else {
				hasAudioFocus = false;
				Log.d("kwsinglog", "kwsinglog requestAudioFocuse 0");
			}
		}
		return hasAudioFocus;
	}

	public void abandonFocus() {
		if (audioManager != null) {
			Log.d("kwsinglog", "kwsinglog abandonAudioFocus");
			audioManager.abandonAudioFocus(this);
		}

	}

	/**
	 * Every kind of focus loss, including transient and duckable, stops the player. Focus gains
	 * are ignored, and nothing here restarts playback.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		Log.d("kwsinglog", "kwsinglog onAudioFocusChange: " + focusChange);
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			stopRecording();
			break;
		default:
		}
	}

	/**
	 * Sends analytics the percent reached and a result code, such as the 2 that startRecording
	 * reports when prepare returns 0.
	 */
	final void reportRecordResult(int res) {
		int percent = 0;
		if (totalDuration != 0) {
			percent = (int) (position * 100 / totalDuration);
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("rate", String.valueOf(percent));
		map.put("res", String.valueOf(res));
		MobclickAgent.onEvent(activity, "KS_RECORD_MUSIC", map);
	}

	/**
	 * Runs only when wroteBytes is more than 2000 away from the current time in ms. The first
	 * three such buffers are scanned, and any nonzero byte clears hasSound. The next qualifying
	 * call detaches this listener from the player; if hasSound is still true, the tip handler gets
	 * message 0.
	 */
	@Override
	public void onRawDataChecked(byte[] data, int len, long wroteBytes) {
		if (Math.abs(System.currentTimeMillis() - wroteBytes) > 2000L) {
			if(checkCount <= 2){
				checkCount++;
				if (len > 0) {
					for (int k = 0; k < len; k++) {
						if (data[k] != 0) {
							hasSound = false;
						}
					}
				}
			}else{
				if (accompaniment != null) {
					accompaniment.setRawDataCheckListener(null);
				}
				if (hasSound && audioTipHandler != null) {
					audioTipHandler.sendEmptyMessage(0);
				}
			}
		}
	}
}
