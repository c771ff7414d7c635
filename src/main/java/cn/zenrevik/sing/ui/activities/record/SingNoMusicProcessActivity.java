/*
 * Reviews an unaccompanied recording before it is saved. readIntent takes the music, bid, mode,
 * reverb code and volumes from the intent, initViews34 builds a PlaybackSession with that reverb
 * and those volumes, and initPlayer prepares the session with the music id and starts playback.
 * While listening, the user can change the vocal volume and the reverb room, and selectRoom pushes
 * each new code into the session. saveWork fills a Kge record and asks for a title when there is
 * no music; mixAndSave then runs an AudioLogic mix on SingNoMusicSaveThread, whose result comes
 * back through onSaveResult. Both exit paths look the work up by createdTime to decide whether to
 * warn that it is unsaved.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.business.PlaybackSession;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.dao.KgeDao;
import cn.zenrevik.sing.logic.AudioLogic;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.PreferenceUtils;
import cn.zenrevik.sing.widget.HintSeekBar;
import cn.zenrevik.sing.widget.TextThumbSeekbar;

import com.umeng.analytics.MobclickAgent;

/**
 * 清唱录音合成界面
 */
public class SingNoMusicProcessActivity extends BaseActivity {
    long startedAt;
    
    boolean isSaved;
    
    /**
     * Created only in mixAndSave when now is false, and shown while the mix runs.
     */
    ProgressDialog progressDialog3;
	
	/** 要播放的音乐/录音 */
	Music music;
	
	/**
	 * Set once in initViews34. It becomes kge.date and is the key checkBeforeExit uses to find the
	 * saved work.
	 */
	public long createdTime;
	/**
	 * Null when the intent carries no music; this value is what PlaybackSession.prepare receives.
	 */
	private String musicId;
	
	/** 分数 */
	private String score;

    String fromSquare;
    
    String mode;
    
    String bid;
	
	/** 转动的唱片Icon */
	private ImageView discImage;
	
	private ImageView mixRevButton;
	private ImageView roomNoneIcon;
	private ImageView roomSmallIcon;
	private ImageView roomMiddleIcon;
	private ImageView roomBigIcon;
	private ImageView roomHallIcon;
	/**
	 * Reverb room code: none 0, hall 1, small 2, big 3, middle 4. It starts from the mixRev extra
	 * (default 0), is changed by selectRoom, and is used by both the session and the mix.
	 */
	private int mixRev;
	
	
	/** 乐队， 人声 音量*/
	private int bandVolume;
	/**
	 * Read from rensheng_volume (default 50); it is also the starting progress of the room panel's
	 * volume seek bar.
	 */
	int vocalVolume;
	
	/** 作品信息 */
	Kge kge;
	
	/** 时间长度           */
	long durationMillis;
	
	/** 保存 */
	TextView saveText;
	
	/** 时长          */
	private TextView timeText;
	Button reRecordButton;
	/**
	 * 播放进度条
	 */
	TextThumbSeekbar seekBar;

	PlaybackSession playbackSession;
	
	/**
	 * The text handed to the share dialog in shareWork.
	 */
	String shareText = "我在歌友汇演唱了一首歌，整个人都醉了";
	
	boolean recordingDone = false;

	boolean playing, titleConfirmed;

	boolean exitRequested = false; //退出标志
	
	private View.OnClickListener clickListener = new SingNoMusicProcessClickListener(this);
	SeekBar.OnSeekBarChangeListener seekBarListener = new SingNoMusicProcessSeekListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sing_noMusic_mix_main);
		// The order matters. readIntent fills mixRev and the volumes that initViews34 needs to
		// build the PlaybackSession, and initPlayer needs that session as well as seekBar and
		// timeText.
		readIntent(); //获取跳转信息
		initViews34(); //初始化控件
		initPlayer(); //初始化播放器
	}

	private void initPlayer() {
		// Unregistered again in onDestroy.
		MobliePhoneState.getInstance().register(this, new SingNoMusicProcessPhoneListener(this));
		playbackSession.prepare(musicId);
		playbackSession.setOnPositionChangedListener(new SingNoMusicProcessPositionListener(this));
        playbackSession.setOnStateChanged(new SingNoMusicProcessStateListener(this));
        seekBar.setThumbText("00:00");
        // Read again after prepare, overwriting the value initViews34 took before the session was
        // prepared.
        durationMillis = playbackSession.getDuration();
        // Playback always begins from position 0.
        playbackSession.seekTo(0);
        playbackSession.start();
        timeText.setText(TimeUtils.formatDuration(durationMillis));
	}
	
	/**
	 * Animates the room panel in and hides the band-volume label and hint, leaving a single seek
	 * bar that controls the vocal volume and starts at vocalVolume. It then binds the five room
	 * icons to clickListener and marks the current code.
	 */
	final void initRoomPanel() {
        final View roomPanel = findViewById(R.id.sing_noMusic_adjust_panel);
        playAnimation(roomPanel.findViewById(R.id.room_panel), 0);
        roomPanel.findViewById(R.id.band_volumn_text).setVisibility(View.GONE);
        final HintSeekBar bandSeekBar = (HintSeekBar) roomPanel.findViewById(R.id.volume_seekbar);
        bandSeekBar.setOnSeekBarChangeListener(seekBarListener);
        bandSeekBar.setProgress(vocalVolume);
        roomPanel.findViewById(R.id.band_volumn_hint).setVisibility(View.GONE);
        roomNoneIcon = (ImageView) roomPanel.findViewById(R.id.room_noreverb_view);
        roomNoneIcon.setOnClickListener(clickListener);
        roomSmallIcon = (ImageView) roomPanel.findViewById(R.id.room_small_view);
        roomSmallIcon.setOnClickListener(clickListener);
        roomMiddleIcon = (ImageView) roomPanel.findViewById(R.id.room_middle_view);
        roomMiddleIcon.setOnClickListener(clickListener);
        roomBigIcon = (ImageView) roomPanel.findViewById(R.id.room_big_view);
        roomBigIcon.setOnClickListener(clickListener);
        roomHallIcon = (ImageView) roomPanel.findViewById(R.id.room_hall_view);
        roomHallIcon.setOnClickListener(clickListener);
        
        View dismissView = roomPanel.findViewById(R.id.room_panel_close_region);
        dismissView.setOnClickListener(new ScreenHeightHideListener(this, roomPanel));

        roomPanel.setVisibility(View.VISIBLE);
        // On displays taller than 800 px the close region is hidden, so the panel stays open; for
        // example, a height of 1280 hides it, while 800 leaves it visible.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        if (height > 800) {
            roomPanel.findViewById(R.id.room_panel_close_region).setVisibility(View.INVISIBLE);
        }
        // The icons start from their layout images; updateRoomIcons only sets the checked one.
        updateRoomIcons();
    }

	private void initViews34() {
		initBackButton();
		discImage = (ImageView) findViewById(R.id.play_activity_disc_image);
		
		reRecordButton = (Button) findViewById(R.id.sing_noMusic_mix_btn_left);
		reRecordButton.setOnClickListener(clickListener);

		// 保存作品
		saveText = (TextView) findViewById(R.id.title_bar_right_button); //保存
		saveText.setText("保存作品");
		saveText.setOnClickListener(clickListener);

		// 时长的textView
		timeText = (TextView) findViewById(R.id.play_activity_time_text);
		// 播放进度的拖动条
		seekBar = (TextThumbSeekbar) findViewById(R.id.play_activityseekBar);
		// 进度改变的监听器
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		
		
		//详细信息Button
		TextView detailButton = ((TextView) findViewById(R.id.kge_detail_button));
		detailButton.setOnClickListener(clickListener);
		
		// 重录按钮
		TextView shareButton = ((TextView) findViewById(R.id.title_bar_left_button));
		shareButton.setText("重录");
		shareButton.setOnClickListener(clickListener);
		//设置默认分数
		score = "0";
		// Runs after readIntent, so the score assignment just above replaces the intent's score
		// with "0".
		createdTime = System.currentTimeMillis();
		//创建播放会话
		playbackSession = new PlaybackSession(mixRev);
		// Both volumes pass through AudioLogic.toLogGain before reaching the session, which was
		// just built with the intent's reverb code.
		playbackSession.setSingerVolume(AudioLogic.toLogGain(vocalVolume));
		playbackSession.setMusicVolume(AudioLogic.toLogGain(bandVolume));
		
		//设置默认时间
		seekBar.setThumbText("00:00");
		//初始化时间
		durationMillis = playbackSession .getDuration(); //获取播放时长
		//更新播放时间
		timeText.setText(TimeUtils.formatDuration(durationMillis));
		
		mixRevButton = (ImageView) findViewById(R.id.add_mixrev_bg);
		mixRevButton.setOnClickListener(clickListener);
		// On screens taller than 800 the button is clicked once through clickListener and then
		// disabled, so the user cannot press it again.
		if (AppContext.screenHeight > 800) {
            mixRevButton.performClick(); //点击
            mixRevButton.setEnabled(false); //设置无效
        }
	}
	
	/**
	 * Fields are filled only when an intent exists; otherwise they keep their Java defaults.
	 */
	private void readIntent() {
		Intent data = getIntent();
		if (data != null) {
			music = (Music) data.getSerializableExtra("music");
			musicId = music == null ? null : music.getId();
			bid = data.getStringExtra("bid");
			mode = data.getStringExtra("mode");
			mixRev = data.getIntExtra("mixRev", 0);
			fromSquare = data.getStringExtra("fromSquareActivity");
			//分数
			score = data.getStringExtra("score");
			/**
             * 乐队音量保存为 0 ~ 10
             */
			bandVolume = data.getIntExtra("banzou_volume", 5);
            // Multiplying by 10 brings the band value onto the vocal scale; the default 5 becomes
            // 50, the same as the vocal default.
            bandVolume *= 10;
            vocalVolume = data.getIntExtra("rensheng_volume", 50);
		}
	}

	/**
	 * now is handed on to mixAndSave, either directly or through RenameConfirmListener. With
	 * music, the id and title come from it and saving proceeds immediately; without music, a name
	 * dialog must be answered first.
	 */
	void saveWork(boolean now) { 
		kge = new Kge();
		//获取kge歌曲的ID和title
		if (music != null) {
			kge.id = music.getId();
			kge.title = music.getName();
			kge.squareActivityName = fromSquare;
			mixAndSave(now);
		} else { //无music，则title为zyqc
			kge.id = null; //id为空
			kge.title = "zyqc";
			String hint = "1";
			//如果上一次设置的名字不为空
			if(!PreferenceUtils.getPreference(this, "kgeNameET", "String").equalsIgnoreCase("")){
				hint = PreferenceUtils.getPreference(this, "kgeNameET", "String");
			}
			//弹出输入框，输入名字
			View view = View.inflate(this, R.layout.kge_name_dialog, null);
			EditText kgeNameET = (EditText) view.findViewById(R.id.kge_name_ET);
			kgeNameET.setText("清唱"+hint);
			// The 9-character limit applies to the whole text, including the 清唱 prefix.
			kgeNameET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setView(view);
			dialog.setTitle("为你的作品起个名字吧");
			dialog.setPositiveButton("确定", new RenameConfirmListener(this, kgeNameET, hint, now));
			dialog.setNegativeButton("取消", new SingNoMusicProcessResetListener(this));
			AlertDialog alertDialog = dialog.create();
			// Neither an outside touch nor the back key closes the dialog; only 确定 or 取消 does.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}
	
	/**
	 * Sets date, score and, when persistence and its user both exist, author. A non-empty bid is
	 * stored under "bid-" + date, so date 123 gives the key "bid-123". With now true nothing more
	 * happens here; with now false, playback pauses, a non-cancelable progress dialog appears and
	 * the mix starts.
	 */
	void mixAndSave(boolean now){
		kge.date = createdTime;
		if (Config.getPersistence() != null
                && Config.getPersistence().user != null) {
            kge.author = Config.getPersistence().user.nickname;
        }
		kge.score = score;
		//如果bid存在，则按作品日期保存
		if(!TextUtils.isEmpty(bid)) SharedPrefs.putString("bid-" + kge.date, bid).commit();
		if(!now) {
			playbackSession.pause();
			progressDialog3 = new ProgressDialog(this);  
			progressDialog3.setMessage("正在合成录音...");   
			//设置进度条样式
			progressDialog3.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
			progressDialog3.setCancelable(false);
			progressDialog3.setCanceledOnTouchOutside(false);
			progressDialog3.show();
		
			
			//合成录音
			AudioLogic audioLogic = new AudioLogic();
			// The mix uses the session's current volumes and sync time, so changes made while
			// listening carry into the saved file.
			audioLogic.setAccompVolume(playbackSession.getMusicVolume());
			audioLogic.setVocalVolume(playbackSession.getSingerVolume());
			audioLogic.setSyncTime(playbackSession.getSyncTime());
			
			//设置混响效果
			audioLogic.setSoundEffect(mixRev);
			
			//录音进度
			audioLogic.setProcessListener(new AudioProcessProgressListener(this));
			// The mix runs on its own thread. Progress arrives through
			// AudioProcessProgressListener and the result through onSaveResult.
			new SingNoMusicSaveThread(this,audioLogic).start();
		}
	}
	
	/**
	 * The DB save and the analytics event run on whichever thread calls this method; the UI
	 * follow-up is always posted with runOnUiThread. On failure, failCode becomes the event value.
	 */
	void onSaveResult(boolean success, int failCode) {
		if(success) {
			KgeDao kgeDao = new KgeDao(this);
			kgeDao.save(kge);
			MobclickAgent.onEvent(this, "KS_SAVE_MUSIC", "1");
		} else {
			MobclickAgent.onEvent(this, "KS_SAVE_MUSIC", String.valueOf(failCode));
		}
		runOnUiThread(new SaveResultRunnable(this, success, failCode));
	}
	
	/**
	 * 显示保存结果的消息
	 * @param progress  填入消息格式中的数值
	 */
	void showMessage(int progress) {
		// record_save is a format string, and progress is inserted into it with String.format.
		final String save = getResources().getString(R.string.record_save);
		DialogUtils.showMessageDialog(this, String.format(save,progress ));
	}
	
	@Override
	public void exitActivity() {
		// Both exit paths, this one and onBackPressed, go through checkBeforeExit.
		checkBeforeExit();
	}

	@Override
	public void onBackPressed() {
		checkBeforeExit();
	}

	/**
	 * 退出前检查录音是否保存
	 */
	private void checkBeforeExit(){
		KgeDao kgeDao = new KgeDao(this);
		// A Kge stored with date createdTime means the work was saved, so the activity simply
		// finishes; otherwise a confirmation dialog with flag 2 is shown.
		if(kgeDao.findByDate(createdTime) == null)
			showExitDialog(R.string.ksong_recording_not_saved, 2);
		else finishActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Network requests are cancelled on every exit path.
		NetworkRequestUtil.cancelRequests(this, true);

		MobliePhoneState.getInstance().unregister(this);
		// Releases the session only if finishActivity has not already done so; the null check
		// prevents a second release.
		if (playbackSession != null) {
			playbackSession.release();
			playbackSession = null;
		}
	}
	
	void shareWork(View host){
		// Logged-out users get an error dialog instead. The share dialog is attached to host's
		// parent, and its title falls back to 清唱歌曲 when there is no music.
		if(UserSession.isLoggedIn()){
			final User user = UserSession.getUser();
			SingShareDialog shareDialog = new SingShareDialog(this);
			shareDialog.show((ViewGroup)host.getParent(),
					music == null?"清唱歌曲":music.getName(),
					user.nickname,
					user.headUrl, shareText, "haha",
					new ReviewShareListener(this, shareDialog));
		}else showErrorDialog(R.string.share_need_login);
	}
	
	/**
     * 显示退出Dialog
	 * @param alertMsg  对话框提示消息
	 * @param flag      传给确认监听器的标志
	 */
	void showExitDialog(int alertMsg, final int flag) {
    	// The confirm listener receives flag; checkBeforeExit passes 2.
    	DialogUtils.createAlertDialogWithResMessage(this, new SingNoMusicProcessConfirmListener(this, flag), 
    			R.string.ksong_app_name, R.string.ksong_ok, -1, 
    			R.string.ksong_cancel, alertMsg);
	}
	
    /**
     * 结束活动
     */
	public void finishActivity() {
		//录音id
		if (music != null) {
			music.getId();
		}
		// Released before finish, so the null check in onDestroy then skips it.
		if(playbackSession != null) {
			playbackSession.release();
			playbackSession = null;
		}
		finish();
	}
	
	/**
	 * 开启旋转动画
	 */
	final void startSpinAnimation() {
		// One full turn every 8000 ms around the image centre, repeating until stopSpinAnimation
		// clears it.
		Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(8000);
		anim.setRepeatCount(Animation.INFINITE);
		discImage.startAnimation(anim);
	}

	/**
	 * 取消旋转动画
	 */
	final void stopSpinAnimation() {
		discImage.clearAnimation();
	}
	
	
	// song room panel
	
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
		
        // Every icon was reset first, so exactly one ends up checked for a known id; an unknown id
        // leaves all of them unchecked and mixRev unchanged.
        switch (viewId) {
        	case R.id.room_noreverb_view:
        		roomNoneIcon.setImageResource(R.drawable.sing_mixrev_none_checked);
        		mixRev = 0;
        		Logger.log("rev", "set to no room");
        		break;
        		
            case R.id.room_small_view:
            	roomSmallIcon.setImageResource(R.drawable.sing_mixrev_small_checked);
            	mixRev = 2;
                Logger.log("rev", "set to small room");
                break;
            case R.id.room_middle_view:
            	roomMiddleIcon.setImageResource(R.drawable.sing_mixrev_middle_checked);
            	mixRev = 4;
            	Logger.log("rev", "set to middle room");
            	break;
            	
            case R.id.room_big_view:
            	roomBigIcon.setImageResource(R.drawable.sing_mixrev_big_checked);
            	mixRev = 3;
            	Logger.log("rev", "set to big room");
            	break;
            	
            case R.id.room_hall_view:
            	roomHallIcon.setImageResource(R.drawable.sing_mixrev_hall_checked);
            	mixRev = 1;
            	Logger.log("rev", "set to hall room");
            	break;
            default:
            	break;
        }
        
        // Runs for every selection, the default case included, so playback switches to the code at
        // once.
        playbackSession.setRev(mixRev);
	}
	
	/**
	 * Marks only the icon for the current code and does not reset the others; a code outside 0–4
	 * changes nothing.
	 */
	private void updateRoomIcons() {
		switch (mixRev) {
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Forwards each activity result to App.tencent when it is set.
		 if (App.tencent != null) {
			 App.tencent.onActivityResult(requestCode, resultCode, data);
		 }
	}
}
