/*
 * Background service that owns one SystemPlayer plus the playlist state (track ids, current index,
 * current MTV, cover bitmap) that the listener and callback classes in this package read and
 * write. Moving through the playlist goes from playNext or playPrevious to loadCurrentTrack. That
 * fetches track info through WorkInfoCallback, then the play URL through WorkUrlCallback, which
 * finally calls play. Each new URL rebuilds the player in resetPlayer and attaches listeners that
 * update state and forward events to the bound PlayListener, or drive the notification when none
 * is bound. onCreate registers the phone and notification receivers that onDestroy removes.
 */
package cn.zenrevik.sing.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.logic.media.PlayerState;
import cn.zenrevik.sing.logic.media.SystemPlayer;
import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class PlayService extends Service {

	private SystemPlayer player;
	MainListener mainListener;
	PlayListener playListener;

	/**
	 * 0:顺序播放 1:单曲循环
	 */
	int repeatMode;
	/**
	 * Track ids; loadCurrentTrack and WorkInfoCallback build request URLs from playlist[index].
	 */
	String[] playlist;
	/**
	 * playNext and playPrevious only step it within 0 to playlist.length - 1.
	 */
	int index;
	public MTV mtv;
	/**
	 * Bitmap for the notification; notifyUi starts a load when it is null, and CoverLoadListener
	 * fills it.
	 */
	Bitmap cover;
	/**
	 * Set when a call comes in; PreparedListener then pauses instead of starting and clears it.
	 * play, playDirect, resume and a pause returning 0 also clear it.
	 */
	boolean resumeAfterCall;

	public int getRepeatMode() {
		return repeatMode;
	}

	public String getMtvId() {
		return mtv != null ? mtv.kid : null;
	}

	public void setRepeatMode(int mode) {
		this.repeatMode = mode;
	}

	// 播放状态
	// 初始化 播放 暂停 停止 完成
	public final int STATE_IDLE = 0;
	/**
	 * StateListener sets state from PlayerState: Pause to PAUSED, Active to PLAYING, Complete to
	 * COMPLETE, and anything else to STOPPED.
	 */
	public final int STATE_PLAYING = 1;
	public final int STATE_PAUSED = 2;
	public final int STATE_STOPPED = 3;
	public final int STATE_COMPLETE= 4;

	/**
	 * URL last given to the player. play compares against it to avoid reloading the same track,
	 * and stopAndReport clears it.
	 */
	String currentUrl;

	// 播放状态
	public int state = STATE_IDLE;

	/**
	 * Sent as the src value of each play report.
	 */
	private String source;

	@Override
	public void onCreate() {
		super.onCreate();
		// Cleared here and set in onDestroy so that a prepare finishing after destruction releases
		// its player instead of playing.
		released = false;
		MobliePhoneState.getInstance().register(this, new PhoneCallListener(this));
		registerNotifyReceiver();
	}

    public void registerNotifyReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFICATION_PRE);
        filter.addAction(NOTIFICATION_NEXT);
        filter.addAction(NOTIFICATION_PAUSE);
        filter.addAction(NOTIFICATION_EXIT);
        notifyReceiver = new NotifyReceiver(this);
        registerReceiver(notifyReceiver, filter);
    }
    public void unregisterNotifyReceiver(){
        if(notifyReceiver!=null){
            unregisterReceiver(notifyReceiver);
        }
    }

	@Override
	public IBinder onBind(Intent arg0) {
		// Each bind gets a new binder that wraps this same service instance.
		return new PlayBinder(this);
	}

	public void setPlaylist(String[] playlist) {
		this.playlist = playlist;
	}

	public String[] getPlaylist() {
		return playlist;
	}

	private void resetPlayer(){
		if (player != null) {
			player.stop();
			player.release();
		}
		state = STATE_IDLE;
		// Each new player gets new listener objects that hold this service and read its fields
		// when callbacks arrive.
		player = new SystemPlayer();
		player.setOnBufferingUpdateListener(new BufferingListener(this));
		player.setPositionChangedListener(new PositionListener(this));
		player.setStateChangedListener(new StateListener(this));
		player.setOnPreparedListener(new PreparedListener(this));
		player.setErrorListener(new ErrorListener(this));
	}

	public boolean playNext() {
		if (playlist == null) {
			return false;
		}
		// At the last track nothing loads; a toast is shown and false returned. With 3 tracks and
		// index 2, nothing changes.
		if (index < playlist.length - 1) {
			index++;
			// Only starts the async info fetch; playback begins later when WorkUrlCallback calls
			// play.
			loadCurrentTrack();
			return true;
		} else {
			ToastUtils.showShortRes(R.string.toast_play_last_song);
		}
		return false;
	}

	public  boolean playPrevious() {
		if (playlist == null) {
			return false;
		}
		if (index > 0) {
			index--;
			loadCurrentTrack();
			return true;
		} else {
			ToastUtils.showShortRes(R.string.toast_play_first_song);
		}
		return false;
	}

	/**
	 * 播放统计
	 */
	public void sendPlayLog() {
		// isSendLog makes this run once per MTV object. It is set before the request, so later
		// position ticks skip it even if the request fails.
		if (mtv == null || mtv.isSendLog) {
			return;
		}
		mtv.isSendLog = true;
		// 播放统计
		NetworkRequestUtil.getAsync(KsingUrls.buildSendLogUrl(mtv.kid), this,
				new PlayCountCallback(this));
	}

	public int play(String url) {
		resumeAfterCall = false;
		// Given the same non-empty URL with a live player, returns 0 without touching the player,
		// so choosing the current track again does not restart it.
		if (TextUtils.isEmpty(currentUrl) || player == null
				|| !currentUrl.equals(url)) {
			resetPlayer();
			return _play(url);
		}
		return 0;
	}

	/**
	 * Unlike play, always rebuilds the player, even for the current URL.
	 */
	public int playDirect(String url){
		resumeAfterCall = false;
		resetPlayer();
		currentUrl = url;
		return player.prepareAsync(url);
	}

	private int _play(String url){
		if (AppContext.DEBUG) {
			LogUtil.log(LogUtil.format("",1));
		}

        // Returns -1 without preparing while the player is already active.
        if(player.isActive()){
            return -1;
        }

		if (TextUtils.isEmpty(url)) {
			if (state == STATE_PAUSED) {
				this.player.start();
			}
			return -1;
		}
		// Playback does not start here; PreparedListener starts or holds it once preparation
		// finishes.
		currentUrl = url;
		return player.prepareAsync(url);
	}

	public void setMtv(MTV mtv) {
		// Null is ignored, so this never clears the track; stopAndReport does that.
		if (mtv != null) {
			this.mtv = mtv;
		}
	}

	public MTV getMtv() {
		return mtv;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 停止播放并释放资源
	 */
	public void stopAndReport() {
		// Cleared first so that playing the same URL later rebuilds the player.
		currentUrl = null;
		if (player != null) {
			int duration = player.getDuration();
			// Reports res 0 when the duration is -1, res 2 for durations over 15 minutes (900000
			// ms), otherwise res 1 with the played percentage.
			if (duration == -1) {
				reportPlay(0, 0);
			} else if (duration > 15 * 60 * 1000) {
				reportPlay(2, 0);
			} else {
				// 100 times getLatency over the duration, capped at 100, and 100 for a zero
				// duration; latency 90000 against duration 180000 gives 50.
				int perc = duration != 0 ? 100 * player.getLatency() / duration : 100;
				perc = perc > 100 ? 100 : perc;
				reportPlay(1, perc);
			}
			player.stop();
			player.release();
			player = null;
			state = STATE_STOPPED;
		}
		// mtv is cleared even when there is no player.
		mtv = null;
	}

	public void resume() {
		if (player != null) {
			resumeAfterCall = false;
			player.start();
			notifyUi(true);
            // When AppConfig.playState is 1, the start is followed at once by pause, which also
            // refreshes the notification as paused.
            if(AppConfig.playState ==1){
                pause();
            }
		}
	}

	/**
	 * Returns the new state, or 0 when there is no player or the state is neither playing nor
	 * paused.
	 */
	public int togglePlayPause() {
		if (player != null) {
			if (state == STATE_PLAYING) {
				pause();
				return STATE_PAUSED;
			} else if (state == STATE_PAUSED) {
				resume();
				return STATE_PLAYING;
			}
		}
		return 0;
	}

	public int pause() {
		if (player == null) {
			return -1;
		}
		int ret = player.pause();
		// resumeAfterCall is cleared only on a 0 result, but the UI is told it is paused either
		// way.
		if (ret == 0) {
			resumeAfterCall = false;
		}
		notifyUi(false);
		return ret;
	}

	private void notifyUi(boolean playing) {
		// The service drives the notification only when no play listener is bound. With no cover
		// yet it starts a cover load, and CoverLoadListener then shows the notification using
		// isPlaying.
		if (playListener == null) {
			if (mtv == null) {
				// 没有歌曲信息
				NotificationHelper.getInstance().show(10086, false, null, null, playlist, index, playing);
			} else if (cover == null){
				loadCover(mtv.userpic);
			} else {
				NotificationHelper.getInstance().show(10086, false, mtv, cover, playlist, index, playing);
			}

		}
	}

	public void setPhoneHold(boolean b) {
		resumeAfterCall = b;
		if (mtv != null) {
			NotificationHelper.getInstance().show(10086, false, mtv, cover, playlist, index, isPlaying());
		}
	}

	public boolean isPlaying() {
		return state == STATE_PLAYING;
	}

	public boolean isActive() {
		return state == STATE_PAUSED || state == STATE_PLAYING;
	}

	public void seek(int msec) {
		// Seeking also works after completion and always restarts playback, so seek(0) on a
		// finished track replays it.
		if (player != null
				&& (state == STATE_COMPLETE||state==STATE_PLAYING || state == STATE_PAUSED)) {
			player.seek(msec);
			player.start();
		}
	}

	public void setDisplay(SurfaceHolder display) {
		if (player != null) {
			player.setDisplay(display);
		}
	}

	public int getDuration() {
		if (player != null) {
			// While the player is active its duration is returned as is. Otherwise it is returned
			// only when the state is not stopped and the duration is under two hours (7200000 ms);
			// every other case returns 0.
			if (player.isActive()) {
				return player.getDuration();
			} else if (state != STATE_STOPPED && player.getDuration() < 2 * 60 * 60 * 1000) {
				return player.getDuration();
			}
		}
		return 0;
	}

	public void clearPlayListener() {
		playListener = null;
	}

	private void loadCurrentTrack() {
		// 获取作品基础信息, 更新now playing 界面&提示栏图片
		NetworkRequestUtil.getAsync(KsingUrls.buildWorkBaseUrl(playlist[index]), this, new WorkInfoCallback(this));
	}

	public void setCover(Bitmap bmp) {
		cover = bmp;
	}

	public void loadCover(String url) {
		// Asks withImageSize for the 's' variant of the image URL.
		String iconUrl = UrlUtils.withImageSize(url, 's');
		//下载图片
		ImageLoader.getInstance().loadImage(iconUrl, new CoverLoadListener(this));
	}

	boolean released;

	@Override
	public void onDestroy() {
		super.onDestroy();
		MobliePhoneState.getInstance().unregister(this);
		released = true;
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
        unregisterNotifyReceiver();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMainListener(MainListener mainListener) {
		this.mainListener = mainListener;
	}

	/**
	 * 播放状态 // 0:取消播放 1:正常完成 2:超过15分钟
	 * @param res
	 * @param percentage
	 */
	public void reportPlay(int res, int percentage) {
		// Builds the KS_PLAY_MUSIC analytics event from src, res and rate.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("src", source);
		map.put("res", String.valueOf(res));
		map.put("rate", String.valueOf(percentage));
		MobclickAgent.onEvent(this, "KS_PLAY_MUSIC", map);
	}

    private BroadcastReceiver notifyReceiver;
    /**
     * Actions that registerNotifyReceiver filters on and NotifyReceiver dispatches on.
     */
    static final String NOTIFICATION_PRE = "cn.zenrevik.sing.notification.pre";
    static final String NOTIFICATION_NEXT = "cn.zenrevik.sing.notification.next";
    static final String NOTIFICATION_PAUSE = "cn.zenrevik.sing.notification.pause";
    static final String NOTIFICATION_EXIT = "cn.zenrevik.sing.notification.exit";

    /**
     * Second observer; StateListener notifies it of each state change after the play listener.
     */
    public interface MainListener {
        public void onStateChanged(PlayerState playerState);
    }

    /**
     * Bound observer of player events, set through PlayBinder and removed by clearPlayListener.
     * While it is null, the service drives the notification, auto-advance and looping itself.
     */
    public interface PlayListener {
        public void onPrepared(MediaPlayer mp);
        public void onBufferingUpdate(MediaPlayer mp, int percent);
        public void onPositionChanged(long pos);
        public void onStateChanged(PlayerState playerState);
        public void playError(MediaPlayer mp, int what, int extra);
        public void playCount(MTV mtv);
    }
}
