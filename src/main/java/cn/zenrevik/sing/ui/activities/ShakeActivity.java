/*
 * Runs the shake-to-play screen. ShakeListener, alive only between onResume and onPause, reports a
 * shake through ShakeDetectListener, which drives the vibration, the split animation and the
 * random-work request. When the response arrives, playShakeMusic creates a MediaPlayer. Its
 * prepared and completion listeners start the play and the countdown on the shared handler.
 * stopPlayback is the one place that cancels the countdown and hide tasks and releases the player,
 * so each new shake, the end of a countdown and onDestroy all go through it. onClick handles back,
 * share, pause and resume.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.zenrevik.onekeyshare.ShakeShareUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.ShakeMusic;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.IOException;

/**
 * Shake the phone to get a random work, which plays for at most 30 s with a countdown.
 */
public class ShakeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created with the activity and tied to the thread that created it; the countdown and hide
	 * tasks are posted here.
	 */
	Handler handler = new Handler();
	Runnable countdownTask = new CountdownTask(this);
	/** Hides the play panel a while after a countdown ends; a new shake drops it. */
	Runnable hideRunnable = new ShakeHideTask(this);

	/**
	 * Null while the activity is paused; onPause stops and drops it, and registerSensor makes a
	 * new one.
	 */
	ShakeListener shakeListener;
	Vibrator vibrator;
	MediaPlayer mediaPlayer;
	ShakeMusic shakeMusic;
	private ShakeShareUtils shareUtils;

	View shakeImage;
	View shakeHint;
	View leftPanel;
	View rightPanel;
	View leftButton;
	View rightButton;
	View playingIndicator;
	View coverView;
	View playingView;
	View idleView;
	TextView countdownText;
	private TextView songNameText;
	private TextView userNameText;

	/**
	 * Play length, start offset and remaining countdown seconds, set by the prepared listener and
	 * countdown task.
	 */
	int duration;
	int startPosition;
	int countdown;
	boolean playCompleted;
	/**
	 * Set when the pause button stops the player; the play button resumes only while it is set,
	 * and stopPlayback clears it.
	 */
	boolean pausedByPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		showTitleText("摇一摇");
		leftButton = findViewById(R.id.back_bottom);
		rightButton = findViewById(R.id.tv_shake_share);
		shakeImage = findViewById(R.id.shakeBg);
		shakeHint = findViewById(R.id.tv_complete_info);
		leftPanel = findViewById(R.id.shakeImgUp);
		rightPanel = findViewById(R.id.shakeImgDown);
		playingIndicator = findViewById(R.id.rl_shake_play);
		coverView = findViewById(R.id.iv_shake_product_cover);
		playingView = findViewById(R.id.iv_pause);
		idleView = findViewById(R.id.iv_play);
		countdownText = (TextView) findViewById(R.id.tv_shake_play_time);
		songNameText = (TextView) findViewById(R.id.tv_shake_song_name);
		userNameText = (TextView) findViewById(R.id.tv_shake_play_user);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		playingView.setOnClickListener(this);
		idleView.setOnClickListener(this);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		shareUtils = new ShakeShareUtils(this, new ShareResultListener(this));
		MobliePhoneState.getInstance().register(this, new ShakePhoneListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake detection runs only while the activity is in front; onPause stops it.
		registerSensor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (shakeListener != null) {
			shakeListener.stopSensor();
			shakeListener = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released and every pending callback dropped before the activity goes away,
		// so no task touches released views.
		stopPlayback();
		handler.removeCallbacksAndMessages(null);
		if (vibrator != null) {
			vibrator.cancel();
		}
		MobliePhoneState.getInstance().unregister(this);
		super.onDestroy();
	}

	/** Starts shake detection unless it is already running. */
	void registerSensor() {
		// The null check keeps a second resume from creating a second listener.
		if (shakeListener == null) {
			shakeListener = new ShakeListener(this);
			shakeListener.setOnShakeListener(new ShakeDetectListener(this));
		}
	}

	/** The two halves of the picture part and close again; ShakeAnimationListener2 drives the rest. */
	void startShakeAnimation() {
		// Each half moves 120 px, up or down, over 400 ms and reverses once, 800 ms in all. Only
		// the upper half has a listener, since both halves end together.
		Animation up = new TranslateAnimation(0, 0, 0, -120);
		up.setDuration(400);
		up.setRepeatCount(1);
		up.setRepeatMode(Animation.REVERSE);
		up.setAnimationListener(new ShakeAnimationListener2(this));
		Animation down = new TranslateAnimation(0, 0, 0, 120);
		down.setDuration(400);
		down.setRepeatCount(1);
		down.setRepeatMode(Animation.REVERSE);
		leftPanel.startAnimation(up);
		rightPanel.startAnimation(down);
	}

	void startShaking() {
		if (vibrator != null) {
			// Pattern: wait 0 ms, vibrate 300, pause 200, vibrate 300; -1 means no repeat.
			vibrator.vibrate(new long[]{0, 300, 200, 300}, -1);
		}
	}

	void showResult() {
		shakeImage.setVisibility(View.VISIBLE);
		shakeHint.setVisibility(View.VISIBLE);
		// The match animation plays only once a work has arrived; otherwise only the picture and
		// hint show.
		if (shakeMusic != null) {
			playMatchAnimation();
		}
	}

	/** Plays the match sound, then ShakeAnimationListener jiggles the picture. */
	private void playMatchAnimation() {
		Animation anim = new AlphaAnimation(0.5F, 1.0F);
		anim.setDuration(200);
		anim.setAnimationListener(new ShakeAnimationListener(this));
		shakeImage.startAnimation(anim);
	}

	void requestShakeMusic() {
		// The old play is stopped and the work cleared before the request, so share reports no
		// work until the response arrives.
		stopPlayback();
		shakeMusic = null;
		NetworkRequestUtil.getAsync(KsingUrls.buildRandomWorkUrl(), this, new ShakeResponseHandler(this));
	}

	/** Plays the work in shakeMusic; MediaPreparedListener starts it and the countdown. */
	void playShakeMusic() {
		stopPlayback();
		songNameText.setText(shakeMusic.wn);
		userNameText.setText(shakeMusic.un);
		countdownText.setVisibility(View.INVISIBLE);
		playingIndicator.setVisibility(View.VISIBLE);
		playingView.setVisibility(View.VISIBLE);
		idleView.setVisibility(View.GONE);
		// The match animation runs only when the result picture is already shown, that is, when
		// the work arrived after the shake animation ended.
		if (shakeImage.getVisibility() == View.VISIBLE) {
			playMatchAnimation();
		}
		// A new player for each work; stopPlayback above has already released the previous one.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
		try {
			mediaPlayer.setDataSource(shakeMusic.wpalyurl);
			// Preparing is asynchronous; MediaPreparedListener starts playback. Only IOException
			// from setDataSource is caught here.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			hideProgress();
			ToastUtils.showShortText("播放失败");
		}
	}

	void onCountdownFinished() {
		stopPlayback();
		// After 3000 ms hideRunnable hides the panel, unless a new stopPlayback removes it first.
		handler.postDelayed(hideRunnable, 3000L);
	}

	private void stopPlayback() {
		// Both pending tasks are removed before the release, so neither runs against a released or
		// null player.
		handler.removeCallbacks(countdownTask);
		handler.removeCallbacks(hideRunnable);
		pausedByPhone = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	void showProgress(String message) {
		showProgressDialog(message);
	}

	void hideProgress() {
		dismissProgressDialog();
	}

	/** Reports the share of the shaken work for a logged-in user; shareTo is the platform code. */
	void onShareSuccess(String shareTo) {
		User user = UserSession.getUser();
		if (user != null && shakeMusic != null) {
			// The share is reported only for a logged-in user with a shaken work; the message
			// names the work's singer and title.
			String url = KsingUrls.buildWorkTransUrl(user.uid, user.sid, shakeMusic.wid,
					"我在摇一摇摇到了 " + shakeMusic.un + " 的《" + shakeMusic.wn + "》", shareTo);
			NetworkRequestUtil.getAsync(url, this, new com.loopj.android.http.AsyncHttpResponseHandler());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		} else if (v == rightButton) {
			if (shakeMusic == null) {
				ToastUtils.showShortText("先摇一摇再分享吧");
			} else {
				shareUtils.setText(shakeMusic.un);
				shareUtils.setImagePath(shakeMusic.wn);
				shareUtils.setUrl(shakeMusic.wpalyurl);
				shareUtils.setMusicUrl(shakeMusic.wpalyurl);
				shareUtils.show();
			}
		} else if (v == playingView) {
			// Pausing marks the flag only when the player was actually playing, so the play button
			// can tell a paused player apart.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				pausedByPhone = true;
			}
			playingView.setVisibility(View.GONE);
			idleView.setVisibility(View.VISIBLE);
		} else if (v == idleView) {
			// A paused player resumes. After a countdown has released the player, the same button
			// replays the current work from the start.
			if (mediaPlayer != null && pausedByPhone) {
				mediaPlayer.start();
				pausedByPhone = false;
				playingView.setVisibility(View.VISIBLE);
				idleView.setVisibility(View.GONE);
			} else if (mediaPlayer == null && shakeMusic != null) {
				playShakeMusic();
			}
		}
	}
}
