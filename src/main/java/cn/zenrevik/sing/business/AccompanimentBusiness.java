/*
 * Runs a singing session over an accompaniment track, an optional original vocal track and a
 * Recorder. prepareAll or prepare builds SystemPlayers from the files MediaFileLocator finds and
 * hands them to the recorder. If the first recorder prepare returns -2, the recorder is replaced
 * by an AudioRecorder. With a null work name no players are built, and while running a 1000 ms
 * timer advances a counted position instead. start, pause and toggle drive the recorder, players
 * and timer, and stop saves the recording at most once. Listeners are kept in fields so a
 * replacement recorder gets the same ones.
 */
package cn.zenrevik.sing.business;

import android.content.Context;
import android.view.Surface;

import cn.zenrevik.framework.timer.RepeatHandler;
import cn.zenrevik.sing.logic.MediaFileLocator;
import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.logic.media.AudioRecorder;
import cn.zenrevik.sing.logic.media.AudioRecorder2;
import cn.zenrevik.sing.logic.media.OnDataProcessListener;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;
import cn.zenrevik.sing.logic.media.Recorder;
import cn.zenrevik.sing.logic.media.SystemPlayer;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.File;

// 伴奏混音业务
public class AccompanimentBusiness implements AudioBaseBusiness {
		/**
		 * Created by prepareAll, prepare or loadOriginalTrack; both stay null when no work name
		 * has been prepared, so most methods null-check them.
		 */
		private SystemPlayer accompPlayer, originalPlayer;
		/**
		 * Package-private so PositionTickTask can report ticks to it; also kept so createRecorder
		 * can attach it to a replacement recorder.
		 */
		OnPositionChangedListener positionChangedListener;
		private OnDataProcessListener dataProcessListener;
		// 无伴奏时由计时器推进的播放位置（毫秒）
		int position = -1000;
		/**
		 * Last value given to setMusicVolume (default 1.0); switchPlayer applies it to whichever
		 * player becomes current.
		 */
		private float volume = 1.0f;
		/**
		 * Set before the first save so that later stop calls, including the one from a completion
		 * listener, skip saving.
		 */
		private volatile boolean isFileSaved = false;
		private Recorder recorder;
		/**
		 * Either "accomPlayer" or "originalPlayer", compared by string; both prepare methods reset
		 * it to the accompaniment.
		 */
		private String currentPlayerName;
		private boolean originalReady = false;
		/**
		 * Set when a prepare method gets a null work name and not cleared here; it makes start,
		 * pause, toggle and stop use the timer and playState.
		 */
		private boolean noAccompaniment = false;
		
		
		private OnStateChangedListener stateListener;
		private Recorder.RawDataCheckListener rawDataCheckListener;
		/**
		 * Used only in no-accompaniment mode; it is null until the first start, so toggle does
		 * nothing before that.
		 */
		private PlayerState playState;
		private RepeatHandler timer;
		/**
		 * One instance is reused for every new RepeatHandler, which lets removeCallbacks take off
		 * exactly this task.
		 */
		private Runnable timerCallBack = new PositionTickTask(this);
		
		
		private Context context;
		
		/**
		 * Only the value "audio" creates a recorder here; imp must not be null because equals is
		 * called on it.
		 */
		public AccompanimentBusiness(String imp, Context context) {
			
			this.context = context;
			
			if (imp.equals("audio")) {
				recorder = new AudioRecorder2();
				
			} 
		}
		
		/**
		 * Fallback used only after recorder.prepare returns -2. The new instance starts without
		 * listeners, so the ones stored in fields are attached again.
		 */
		private void createRecorder() {
			recorder = new AudioRecorder();
			recorder.setPositionChangedListener(positionChangedListener);
			recorder.setDataProcessListener(dataProcessListener);
			recorder.setStateChangedListener(stateListener);
			recorder.setRawDataCheckListener(rawDataCheckListener);
		}

		@Override
		public int prepareAll(String workName) {
			int flag = 0;
			MediaFileLocator locator = new MediaFileLocator();
			if (workName!=null) {

				accompPlayer = new SystemPlayer();
				originalPlayer = new SystemPlayer();
				File accompFile = locator.getAccompanimentFile(workName);
				File originalFile = locator.getOriginalFile(workName);
				// 伴奏或原唱文件不存在时返回-1
				if (originalFile != null && accompFile != null) {
					// Both files are prepared before either code is checked, so both results are
					// known.
					flag = accompPlayer.prepare(accompFile
							.getAbsolutePath());
					int result = originalPlayer.prepare(originalFile
							.getAbsolutePath());
					if (flag >= 0 && result >= 0) {
						accompPlayer.setPositionChangedListener(positionChangedListener);
						// Calls the same onReset that switchPlayer applies to the player it
						// leaves, matching currentPlayerName being set to the accompaniment below.
						originalPlayer.onReset();
						// When the accompaniment completes, stop runs and saves the recording.
						accompPlayer.setStateChangedListener(new StopOnCompleteListener(this, workName));
					}else {
						// The accompaniment's error wins: flag -2 and result -5 give -2, while
						// flag 0 and result -3 give -3.
						flag = flag < 0 ? flag : result;
						return flag;
					}
					
				} else {
					return -1;
				}
			}
			currentPlayerName= "accomPlayer";
			if(workName==null) noAccompaniment=true;
			
			// With a null work name both arguments are whatever the fields hold, which is null
			// unless an earlier prepare built players.
			int resultKey = recorder.prepare(accompPlayer, originalPlayer);
			// -2 from the recorder means retry once with a fresh AudioRecorder; any other value is
			// returned as is.
			if (-2==resultKey) {
				createRecorder();
				resultKey = recorder.prepare(accompPlayer, originalPlayer);
			}
			return resultKey;
		}

		@Override
		public int prepare(String workName) {
			int flag = 0;
			if (workName!=null) {

				// An earlier accompaniment is stopped and released before it is replaced, so only
				// one is held at a time.
				if (accompPlayer != null) {
					accompPlayer.stop();
					accompPlayer.release();
					accompPlayer = null;
				}
				accompPlayer = new SystemPlayer();
				File accompFile = new MediaFileLocator().getAccompanimentFile(workName);
				// 伴奏文件不存在时返回-1
				if ( accompFile != null ) {
					flag = accompPlayer.prepare(accompFile
							.getAbsolutePath());
					if (flag >= 0 ) {
						accompPlayer.setPositionChangedListener(positionChangedListener);
						accompPlayer.setStateChangedListener(new StopOnCompleteListener2(this, workName));
					}else {
						return flag;
					}
					
				} else {
					return -1;
				}
			}
			currentPlayerName= "accomPlayer";
			if(workName==null) noAccompaniment=true;
			// Single-track mode passes no secondary player; loadOriginalTrack can supply one
			// later.
			int resultKey = recorder.prepare(accompPlayer, null);
			if (-2==resultKey) {
				createRecorder();
				resultKey = recorder.prepare(accompPlayer, null);
			}
			return resultKey;
		}
		
		/**
		 * 加载并启动原唱，与伴奏同步
		 * */
		public void playOriginal(String workName){
			// Cleared first so a true left over from an earlier load cannot start a player that
			// failed to prepare this time.
			originalReady = false;
			loadOriginalTrack(workName);
			if (originalPlayer!=null && originalReady) {
				originalPlayer.start();
				// Runs after start and seeks the original to the accompaniment's latency so it
				// lines up with the running track.
				syncOriginalPosition();
				originalReady = true;
				originalPlayer.onReset();
			}
		}
		
		/**
		 * 加载原唱dataSource
		 * */
		public void loadOriginalTrack(String workName) {
			if (originalPlayer != null) {
				originalPlayer.stop();
				originalPlayer.release();
				originalPlayer = null;
			}
			originalPlayer = new SystemPlayer();
			// Registered before preparing so the recorder refers to the new instance rather than
			// the one just released.
			if (recorder != null) {
				recorder.setSecondaryPlayer(originalPlayer);
			}
			File originalFile = new MediaFileLocator()
					.getOriginalFile(workName);
			// originalReady stays false when the file is missing or prepare returns a negative
			// code, but originalPlayer is still left non-null.
			if (originalFile != null) {
				if (originalPlayer.prepare(originalFile.getAbsolutePath()) >= 0) {
					originalReady = true;
				}
			}
		}
		/**
		 * 原唱与伴奏同步
		 * */
		private void syncOriginalPosition() {
			if (accompPlayer != null && originalPlayer != null) {
				int latency = accompPlayer.getLatency();
				// Only a positive latency moves the original; zero or negative leaves it where it
				// is.
				if (latency > 0) {
					if (originalPlayer != null) {
						originalPlayer.seek(latency);
					}
				}
			}
		}
		
		@Override
		public void start() {

			// Only the recorder is started here; the players are not started directly by this
			// method.
			recorder.start();
			if(noAccompaniment) {
				// A new timer is built on each start; the interval must be set before
				// start(timerCallBack).
				timer = new RepeatHandler();
				timer.intervalMillis = 1000;
				timer.start(timerCallBack);
				playState = PlayerState.Active;
			}
		}

		@Override
		public void pause() {
			if(accompPlayer!=null) {
				// The latency is handed to the recorder only while the accompaniment is still
				// active, and it is read before the player is paused.
				if(recorder!=null)
					if(accompPlayer.isActive()) {
						  recorder.setPosition(accompPlayer.getLatency());
					}
				accompPlayer.pause();
			}
			if (originalPlayer != null)
				originalPlayer.pause();
			recorder.pause();
			if(noAccompaniment ) {
				// The timer is discarded; the next start builds a new one. playState becomes Pause
				// only if a timer was running.
				if(timer!=null) {
					timer.stop();
					timer.removeCallbacks(timerCallBack);
					timer = null;
					playState = PlayerState.Pause;
				}
			}
		}

		@Override
		public void toggle() {
			if(noAccompaniment) {
				// A Stop state, set by stop, matches neither branch, so toggle does nothing after
				// stopping.
				if(playState ==  PlayerState.Active) {
					pause();
				}else if(playState == PlayerState.Pause) {
					start();
				}
			}else if (accompPlayer != null && accompPlayer.state == PlayerState.Active) {
				pause();
			} else {
				// The original gets the same onReset as after prepareAll before every resume.
				if (originalPlayer != null) {
					originalPlayer.onReset();
				}
				start();
			}
		}

		@Override
		public boolean switchPlayer() {
			boolean result = false;
			// Returns false with no change when there is no original player; a toast is shown only
			// when switching away from the accompaniment.
			if ("accomPlayer".equals(currentPlayerName)) {
				if (originalPlayer == null) {
					ToastUtils.showShortText("原唱文件正在下载中");
					result = false;
					return result;
				} else {
					accompPlayer.onReset();
					originalPlayer.setVolume(volume);
					currentPlayerName = "originalPlayer";
				}
			} else {
				if (originalPlayer == null) {
					result = false;
					return result;
				} else {
					originalPlayer.onReset();
					accompPlayer.setVolume(volume);
					currentPlayerName = "accomPlayer";
				}
			}
			return true;
		}

		/**
		 * Has no effect in this class.
		 */
		@Override
		public void setSingerVolume(float singerVolume) {
			
		}

		@Override
		public void setMusicVolume(float musicVolume) {
			volume = musicVolume;
			// Only the current player gets the new volume; the other receives it when switchPlayer
			// selects it.
			if ("accomPlayer".equals(currentPlayerName)) {
				if (accompPlayer != null) {
					accompPlayer.setVolume(musicVolume);
				}
			} else {
				if (originalPlayer != null)
					originalPlayer.setVolume(musicVolume);
			}

		}

		@Override
		public long getDuration() {
			long duration = 0;
			// Returns -1 with no players; when both exist, the accompaniment's duration is used.
			if (accompPlayer == null && originalPlayer == null)
				duration = -1;
			else if (accompPlayer != null && originalPlayer == null)
				duration = accompPlayer.getDuration();
			else if (accompPlayer == null && originalPlayer != null)
				duration = originalPlayer.getDuration();
			else {
				duration = accompPlayer.getDuration();
			}
			return duration;
		}

		@Override
		public void stop(String workName) {
			if (accompPlayer != null)
				accompPlayer.stop();
			if (originalPlayer != null)
				originalPlayer.stop();
			recorder.stop();
			if(noAccompaniment) {
				// With playState at Stop, toggle no longer restarts the timer.
				playState = PlayerState.Stop;
			}
			
			if (!isFileSaved) { // 如果文件没有被保存过
				isFileSaved = true;
				SingFilePaths airPath = new SingFilePaths();
				// The recording is always written to the record file from SingFilePaths; workName
				// is not used for the path.
				File recordFile = airPath.getRecordFile();
				recorder.save(recordFile.getAbsolutePath());
			}
		}

		@Override
		public void setOnPositionChangedListener(
				OnPositionChangedListener positionChangedListener) {
			// Stored as well as forwarded so createRecorder can reattach it; recorder must already
			// exist here.
			this.positionChangedListener = positionChangedListener;
			recorder.setPositionChangedListener(positionChangedListener);
		}

		@Override
		public void setOnDataProcessListener(
				OnDataProcessListener dataProcessListener) {
			this.dataProcessListener = dataProcessListener;
			recorder.setDataProcessListener(dataProcessListener);
		}

		@Override
		public void setOnStateChanged(OnStateChangedListener onStateChanged) {
			this.stateListener = onStateChanged;
			recorder.setStateChangedListener(onStateChanged);
		}

		@Override
		public void setPreviewDisplay(Surface surface) {
			recorder.setSurface(surface);
		}

		@Override
		public void release() {
			// Each player is stopped only if it is active, then released; the timer is stopped
			// last so no tick runs after release.
			if (accompPlayer != null) {
				if (accompPlayer.isActive()) {
					accompPlayer.stop();
				}
				accompPlayer.release();
			}
			if (originalPlayer != null) {
				if (originalPlayer.isActive()) {
					originalPlayer.stop();
				}
				originalPlayer.release();
			}
			if (recorder != null) {
				recorder.release();
			}
			if(timer!=null) {
				timer.stop();
				timer.removeCallbacks(timerCallBack);
				timer = null;
			}
		}

		/**
		 * Always returns false and changes nothing.
		 */
		@Override
		public boolean setSync(int time) {
			
			return false;
		}
		
		public void setRawDataCheckListener(Recorder.RawDataCheckListener rawDataCheckListener) {
			this.rawDataCheckListener=rawDataCheckListener;
			// Unlike the other setters, this one tolerates a null recorder; the stored listener
			// still reaches createRecorder.
			if(recorder!=null) {
				recorder.setRawDataCheckListener(rawDataCheckListener);
			}
		}
}
