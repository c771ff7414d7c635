/*
 * Runs an unaccompanied ("清唱") recording screen. onCreate reads mode, action, fromSquareActivity
 * and bid from the intent extras and binds the views. startPlayback then creates an
 * AccompanimentBusiness, wires its position, data, state and raw-data listeners, and starts it.
 * The session lives in recordSession until finishRecording or releaseRecorder releases it and sets
 * it to null, so the later paths check for null first. onRawDataChecked samples the first
 * microphone buffers and posts message 0 to the hint handler if all of them are zero.
 * exitRecording hands the reverb room code in roomType and the two volume fields to RecordSaver.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.business.AccompanimentBusiness;
import cn.zenrevik.sing.business.RecordSaver;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.logic.media.Recorder.RawDataCheckListener;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.listener.HomeListener;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.ToastUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 清唱界面
 */
public class SingNoMusicActivity extends BaseActivity implements RawDataCheckListener{
	/**
	 * 主线程Handler
	 */
	private SingNoMusicAudioHintHandler mainHandler;
    /**
     * 是否录制已启动
     */
    private boolean isRecordingStarted;
    /**
     * These five icons are package-private and never assigned in this class, yet selectRoom and
     * updateRoomIcons dereference them, so they must be set before either method runs.
     */
    ImageView roomNoneIcon;
    ImageView roomSmallIcon;
    ImageView roomMiddleIcon;
    ImageView roomBigIcon;
    ImageView roomHallIcon;
    /**
     * mode goes both to the AccompanimentBusiness constructor and to RecordSaver; action is
     * compared with "record" in startPlayback, so it must not be null.
     */
    private String mode;
    private String action;
    TextView timeText;
    TextView durationText;
    private TextView slashDurationText;
    private TextView cancelText;
    private TextView finishText;
    PopupWindow roomPopup;
    View topBar;
    /**
     * Forwarded unchanged to RecordSaver together with bid.
     */
    String fromSquare;
    String bid;
    /**
     * Created at the end of onCreate, acquired in onResume and released in onPause, so the
     * bright-screen lock is held only while the activity is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;
    private HomeListener homeListener;
	
	/**
	 * When null, startPlayback passes a null id to prepareAll or prepare, and finishRecording
	 * calls stop(null).
	 */
	Music music = null;
	/**
	 * Both defaults, 5 for the band and 50 for the voice, are the band and vocal volumes handed to
	 * RecordSaver.
	 */
	private int lastVolume = 5;// 乐队音量
	int defaultVolume = 50;// 人声音量
	
	/**
	 * Refreshed from recordSession.getDuration() after every prepare call in startPlayback.
	 */
	private long durationMillis = 0;
	
	private boolean silentCheck = true; //是否检测到手机没有开启录音权限，true为没有开启权限
	/**
	 * Counts the qualifying raw-data callbacks already inspected; startPlayback resets it to 0
	 * together with silentCheck.
	 */
	private long silentStartTime;
	
	/**
	 * Assigned in startPlayback and nulled after release, so null means there is no live session.
	 */
	AccompanimentBusiness recordSession;
	
	//混响效果
	private int roomType = 2;
	
	View.OnClickListener clickListener = new SingNoMusicClickListener(this);
	SeekBar.OnSeekBarChangeListener seekBarListener = new SingNoMusicVolumeSeekListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as the window is shown, independently of the wake lock
        // taken in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.sing_nomusic_main);
		// Created before startPlayback so that onRawDataChecked already has a handler to post the
		// microphone hint to.
		mainHandler = new SingNoMusicAudioHintHandler(this, this);
		// Paired with onSingFinished in onDestroy.
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().onSingStarted();
		}
		
		// 创建监听对象
        homeListener = new HomeListener(this);
        //添加Home键监听
        homeListener.setOnHomeKeyPressedListener(new SingNoMusicHomeListener(this));
        // 启动广播Receiver
        homeListener.startListening();
        // Unregistered again in onDestroy.
        MobliePhoneState.getInstance().register(this, new SingNoMusicPhoneListener(this));
		MobclickAgent.onEvent(this, "KS_RECORD_MUSIC", "1");
		// getExtras() returns null for an intent without extras, so this screen must be launched
		// with extras that include at least mode and action.
		mode = getIntent().getExtras().getString("mode");
		
		action = getIntent().getExtras().getString("action");
		
		fromSquare = getIntent().getExtras().getString("fromSquareActivity");
		
		bid = getIntent().getExtras().getString("bid");
		
		initBackButton();
		// Views must be bound before startPlayback, which writes to slashDurationText as soon as
		// the session starts.
		initViews33();
		
		// playType 0 selects prepareAll for the first start.
		startPlayback(0);
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume, which runs after onCreate, acquires it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "SingActivity");
	}
	
	/**
	 * 准备并开始录音
	 * @param playType 0：prepareAll，1/2：prepare
	 */
	public void startPlayback(int playType){
		// Listener wiring happens only before the first start; later calls with playType 1 or 2
		// reuse the existing session.
		if (!isRecordingStarted) {
			
			if(action.equals("record"))
			recordSession = new AccompanimentBusiness(mode, this);
			//录音监听
            recordSession.setOnPositionChangedListener(new SingNoMusicPositionListener(this));
            recordSession.setOnDataProcessListener(new SingNoMusicDataListener(this));
            recordSession.setOnStateChanged(new SingNoMusicStateListener(this));
            recordSession.setRawDataCheckListener(this);
        }
		
        String musicId = music == null ? null : music.getId();
		int error = 0;
		// playType 0 calls prepareAll and 1 or 2 call prepare. Any other value leaves error at 0,
		// which shows the device-occupied message and then continues.
		if (playType == 0) {
			error = recordSession.prepareAll(musicId);
		} else if (playType == 1){
			error = recordSession.prepare(musicId);
		} else if (playType == 2){
			error = recordSession.prepare(musicId);
		}
		
		durationMillis = recordSession.getDuration();
		// -1 shows a toast and returns without starting. 0 shows the occupied-device message and
		// falls through into default, as the inline comment intends. Any other value starts
		// directly.
		switch (error) {
		case -1:
			ToastUtils.showShortText("伴奏文件不存在，请下载后重试");
			break;
		case 0:
			DialogUtils.showToastWithDuration("录音设备被占用，可以继续演唱，但录音将无法保存。请重启手机以解决该问题", true);
			// 继续开始录音
		default:
			// The isRecordingStarted guard makes start and the limit label happen once; 15*60*1000
			// = 900000 ms, fifteen minutes, is what formatDuration receives.
			if (!isRecordingStarted) {
				recordSession.start();
				slashDurationText.setText("/" + TimeUtils.formatDuration(15*60*1000));
				isRecordingStarted = true;
			}
			// Each pass through default re-arms the silence check from zero.
			silentCheck = true;
			silentStartTime = 0;
			break;
		}
	}
	
	/**
	 * Does nothing once the session is gone. Otherwise the session is stopped, released and the
	 * activity finished, and only then is RecordSaver run with the stored fields.
	 */
	public void exitRecording() {
		if (recordSession != null) {
			finishRecording(true);
			saveRecord();
		}
	}
	
	/**
	 * 保存录音
	 */
	private void saveRecord(){
		new RecordSaver(this).save(music, mode, "0", "0", fromSquare, bid, roomType, lastVolume, defaultVolume);
	}

	/**
     * 提示对话框
     * 
     * @param stringId 提示消息
     * @param flag 传给确认监听器的标志
     */
    public void showError(int stringId, final int flag) {
    	// The confirm listener receives flag; exitActivity passes 2.
    	DialogUtils.createAlertDialogWithResMessage(this, new SingNoMusicConfirmListener(this, flag), R.string.ksong_app_name, R.string.ksong_ok, R.string.ksong_cancel, -1, stringId);
    }
	
    /**
     * 停止录音、释放并关闭界面
     * 
     * @param stopFirst 是否先停止录音
     */
	public void finishRecording(boolean stopFirst) {
		// The whole body is guarded, so a second call after the session was nulled does nothing,
		// not even finish.
		if (recordSession != null) {
		if (stopFirst) {
			if (music == null) {
				recordSession.stop(null);
			} else {
				recordSession.stop(music.getId());
			}
		}
		
		// The App caches are cleared before the session is released.
		clearAppState();
		recordSession.release();
		recordSession = null;
		finish();
		}
	}
	
	/**
	 * Nulls the five cached fields on App.
	 */
	final void clearAppState() {
        App app = (App) getApplication();
        app.cachedMusic = null;
        app.cachedRecord = null;
        app.cachedLyrics = null;
        app.cachedAccomp = null;
        app.cachedCover = null;
    }
	
	/**
	 * Returns true only when a popup was actually showing and has been dismissed; onKeyDown relies
	 * on this to let the back key close the popup first.
	 */
	public boolean dismissRoomPopup() {
        boolean dismiss = false;
        if (roomPopup != null && roomPopup.isShowing()) {
            roomPopup.dismiss();
            dismiss = true;
        }
        return dismiss;
    }
	
	private void initViews33() {
		timeText = (TextView) findViewById(R.id.sing_nomusic_time_text);
		durationText = (TextView) findViewById(R.id.sing_nomusic_duration_text);
		// This label stays unset until startPlayback starts the session.
		slashDurationText = ((TextView) findViewById(R.id.sing_nomusic_duration_slash_text));
		topBar = findViewById(R.id.sing_nomusic_top_bar);

		cancelText = (TextView) findViewById(R.id.title_bar_left_button);
		cancelText.setText("");
		cancelText.setBackgroundResource(R.drawable.btn_sing_titlebar_stop_selector);
		cancelText.setOnClickListener(clickListener);

		finishText = (TextView) findViewById(R.id.title_bar_right_button);
		finishText.setText("完成录制");
		finishText.setOnClickListener(clickListener);
		
		//选择混响
		findViewById(R.id.add_mixrev_bg).setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It closes the popup if one is showing, otherwise it
        // asks for confirmation through exitActivity; all other keys get the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dismissRoomPopup()) {
                result = true;
            } else {
                exitActivity();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
	
	@Override
	public void exitActivity() {
		// Flag 2 is passed through showError to SingNoMusicConfirmListener.
		showError(R.string.ksong_exit_record, 2);
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    };

	@Override
    protected void onPause() {
        super.onPause();
        // The isHeld check avoids releasing a lock that is not held, which throws in a
        // reference-counted WakeLock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    };
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (homeListener != null) {
            homeListener.stopListening();
        }
		// No-op if finishRecording already released and cleared the session.
		releaseRecorder();
		MobliePhoneState.getInstance().unregister(this);
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().onSingFinished();
		}
	}
	
	/**
	 * The field is nulled after release, so a second call, or a call after finishRecording, does
	 * nothing.
	 */
	public void releaseRecorder(){
		if (recordSession != null) {
			recordSession.release();
			recordSession = null;
        }
	}
	
	/**
	 * 选择不同的房间效果
	 * @param viewId
	 */
	final void selectRoom(int viewId) {
		//假设都是未选中状态
		roomNoneIcon.setImageResource(R.drawable.selector_mixrev_none);
		roomSmallIcon.setImageResource(R.drawable.selector_mixrev_small);
		roomMiddleIcon.setImageResource(R.drawable.selector_mixrev_middle);
		roomBigIcon.setImageResource(R.drawable.selector_mixrev_big);
		roomHallIcon.setImageResource(R.drawable.selector_mixrev_hall);
        
        // Room codes are none 0, small 2, middle 4, big 3 and hall 1. An unknown id leaves every
        // icon unchecked and roomType unchanged.
        switch (viewId) {
        	case R.id.post_processed_0_btn:
        		roomNoneIcon.setImageResource(R.drawable.sing_mixrev_none_checked);
        		roomType = 0;
        		Logger.log("rev", "set to no room");
        		break;
            case R.id.post_processed_1_btn:
                roomSmallIcon.setImageResource(R.drawable.sing_mixrev_small_checked);
                roomType = 2;
                Logger.log("rev", "set to small room");
                break;

            case R.id.post_processed_2_btn:
            	roomMiddleIcon.setImageResource(R.drawable.sing_mixrev_middle_checked);
            	roomType = 4;
            	Logger.log("rev", "set to middle room");
            	break;
            case R.id.post_processed_3_btn:
            	roomBigIcon.setImageResource(R.drawable.sing_mixrev_big_checked);
            	roomType = 3;
            	Logger.log("rev", "set to big room");
            	break;
            case R.id.post_processed_4_btn:
            	roomHallIcon.setImageResource(R.drawable.sing_mixrev_hall_checked);
            	roomType = 1;
            	Logger.log("rev", "set to hall room");
            	break;
            default:
            	break;
        }
	}
	
	/**
	 * Sets only the checked icon for the current code and never resets the others, so the icons
	 * must already be in their unchecked state; a code outside 0–4 changes nothing.
	 */
	final void updateRoomIcons(){
		switch (roomType) {
		case 0:
			roomNoneIcon.setImageResource(R.drawable.sing_mixrev_none_checked);
			break;
		case 1:
			roomHallIcon.setImageResource(R.drawable.sing_mixrev_hall_checked);
			break;
		case 2:
			roomSmallIcon.setImageResource(R.drawable.sing_mixrev_small_checked);
			break;
		case 3:
			roomBigIcon.setImageResource(R.drawable.sing_mixrev_big_checked);
			break;
		case 4:
			roomMiddleIcon.setImageResource(R.drawable.sing_mixrev_middle_checked);
			break;
		default:
			break;
		}
	}
	
	/* 录制开始，是否提示无麦克权限  */
	@Override
	public void onRawDataChecked(byte[] data, int size, long timestamp) {
		// Acts only on buffers whose timestamp is more than 2000 ms away from the current clock,
		// in either direction. Three such buffers are inspected, at silentStartTime 0, 1 and 2,
		// and any non-zero byte clears silentCheck. On the fourth, silentStartTime is 3: the
		// listener is detached so no further callbacks arrive, and if every inspected byte was
		// zero, message 0 is posted.
		if(Math.abs(System.currentTimeMillis() - timestamp) > 2000){
			if(silentStartTime <= 2){
				silentStartTime++;
				// Only the first size bytes are scanned; anything in data beyond size is ignored.
				if (size > 0) {
					//检测实际录音数据是否为无声
					for(int i=0; i<size; i++)
						if(data[i] != 0) silentCheck = false;
				}
			}else{
				if(recordSession != null) recordSession.setRawDataCheckListener(null);
				if(silentCheck){
					//录音数据全为无声，提示检查麦克风
					if(mainHandler != null) mainHandler.sendEmptyMessage(0);
				}
			}
		}
	}
}
