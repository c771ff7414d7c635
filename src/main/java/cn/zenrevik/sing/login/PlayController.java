/*
 * Runs the song and MV playback screen: the constructor inflates the play layout, looks up its
 * views, sends every control to one shared click listener, binds the player service and starts the
 * red-packet and user requests. playService stays null until something assigns it. It is public
 * and not set in this class, and startPlayback and several other methods call it without a null
 * check. Work details, comments, follow state and VIP gift givers are fetched asynchronously and
 * drawn into the inflated view. Comments collect in one list, and showNextComment hands them out
 * one at a time to four danmu rows, paging in more as needed. Moving to another song finishes the
 * activity and reopens it at the shifted playlist index, so release runs first to stop timers,
 * drop listeners and unbind the service.
 */
package cn.zenrevik.sing.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.device.NetworkHelper;
import cn.zenrevik.onekeyshare.ShareUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.VIPUser;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.dao.CollectionDao;
import cn.zenrevik.sing.logic.CollectionDownloadLogic;
import cn.zenrevik.sing.logic.MediaUrlBuilder;
import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.service.PlayService;
import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;
import cn.zenrevik.sing.ui.activities.record.SingActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeView;
import cn.zenrevik.sing.widget.DanMuView.DanmuSurface;
import cn.zenrevik.sing.widget.TextThumbSeekbar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayController {

	cn.zenrevik.sing.logic.UserLogic userLogic;
	public PlayService playService;
	ShareUtils shareUtils;
	PlayActivity activity;
	private View rootView;

	private final String TAG = "PlayController";

	TextView shareText;
	TextView loadingText;
	TextView topRightText;// 更多
	private TextView topLeftText; // 关闭
	TextView fanCountText;
	TextView shareCountText;
	private TextView giftCountText;
	
	/**
	 * Mirrors the number shown in giftCountText; setGiftCount changes both together and only for
	 * integer input.
	 */
	private int giftCount;
	/**
	 * Mirrors the count in commentCountText, so changeCommentCount can step it by one without
	 * reparsing the view.
	 */
	private int commentCountValue;
	private TextView commentCountText;
	private TextView commentHint;
	private TextView recordButton;
	private LinearLayout bottomBar;// 播放控制区
	ImageView backgroundImage;
	private ImageView headerImage;
	TextThumbSeekbar progressBar;
	TextView timeText;
	ImageView modeButton;// 模式
	ImageView playButton;
	ImageView collectButton;
	RelativeLayout controlPanel; // 控制层
	LinearLayout infoPanel; // 作品信息
	private RelativeLayout danmuContainer;
	LinearLayout buttonBar;
	View tabView;
	private SurfaceView videoSurface; // 视频视图
	private TextView danmuButton;			// 弹幕开关
	
	int pageIndex = 0;	// page index
	boolean controlsVisible = true;
	/** 用户主动pause */
	private boolean pausedByUser = false; 
	TextView songTitle;
	private TextView titleText;
	public  MTV mtv;
	Bitmap coverBitmap;
	
	/** 歌曲播放状态 */
	int playState = -2; // 播放状态
	/**
	 * Read once from the "VedioPlayConfig" preference. In playMedia, 0 asks before playing an MV
	 * off WiFi, 2 skips MVs, and any other value plays them directly.
	 */
	private int videoPlayPolicy = 0; // MV播放设置
	SurfaceHolder surfaceHolder;
	
	private LevelSpanBuilder levelFormatter;									// hot level格式化
	PlayerListener playerListener;
	private PlayServiceConnection serviceConnection;
	Handler uiHandler = null;
	LinearLayout vipRow1;
	LinearLayout vipRow2;
	LinearLayout vipRow3;
	LinearLayout vipRow4;
	/**
	 * Null until addComment creates it; showNextComment reads it from commentIndex onward.
	 */
	List<CommentNew> comments;
	/**
	 * Position of the next comment to hand to a danmu row; it only grows, and reaching the list
	 * end triggers paging.
	 */
	int commentIndex = 0;
	/**
	 * Page number for the comment list request; showNextComment raises it just before each
	 * loadMoreComments call.
	 */
	int commentPage = 1;
	boolean hasMoreComments = true;
	boolean loadingComments;
	/**
	 * Result of bindService; release unbinds only while this is true and clears it first.
	 */
	private boolean serviceBound;
	String mediaUrl;
	String shareTitle;
	String shareContent;
	/**
	 * When true, release deletes both the downloaded file and its temp file for mtv.kid, so it
	 * must be read before release clears mtv.
	 */
	private boolean isLocalCopy = false;
	cn.zenrevik.sing.util.lyric.LyricData lyric;
	ImageLoader imageLoader;
	DisplayImageOptions        displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = cn.zenrevik.sing.util.ImageDisplayerFactory.createDisplayer(displayOptions);	// 图像显示接口
	/**
	 * Listener used by loadHeaderImage for the singer's header picture.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener picLoadListener = new CoverImageLoadListener(this);				// 加载用户头像
	Handler progressHandler = new LyricLoadHandler(this);
	long createTime;
	/**
	 * Created by startPlayback, scheduled by startPicSlideshow and cancelled and nulled by
	 * release.
	 */
	private Timer picTimer;
	int       colorPrimary;
	int       colorSecondary;
	RedPacketView  mediaHelper;
	private TextView levelTag;			// hot level标签
	private TextView introText;		// 简介
	private TextView hotLevelText;
	private TextView nameText;
	private TextView badgeText;
	long updateTime;
	int currentPosition;
	boolean isFirstPlay;
	String cachedTitle, cachedSinger;

	public DanmuSurface danmuSurface;
	Handler handler = new DanmuMessageHandler(this);
	
	private DisplayImageOptions picOptions;
	public String mediaId;														// 作品id

	/**
	 * Work ids in play order; songIndex picks the current one, and next/previous reopen the
	 * activity with a shifted index.
	 */
	String[] playlist;
	int      songIndex;

	private DownloadProgressReceiver receiver;
	
	private ImageView loadingIcon;
	private AlertDialog dialog;
	/**
	 * Taken from the "from" intent extra, defaulting to "other", and passed on when opening the
	 * next or previous song.
	 */
	String      fromSource;						// 播放来源
	boolean     pending;
	private TextView emptyVipText;
	private TextView spentCoinText;
	public boolean isMvPlaying;

	/**
	 * Posted 3 s after audio playback starts and each time the controls are shown; toggleControls
	 * removes any pending copy before reposting, so only one waits at a time.
	 */
	Runnable hideControlsTask = new ResumePlayTask(this);
	boolean seeking = false;
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
	boolean clickable = true;
	private View.OnClickListener clickListener = new ControlClickListener(this);

	// 举报
	String[] reportReasons = new String[] { "政治、色情、暴力、血腥", "广告，垃圾虚假信息", "版权问题", "其他原因", "取消" };

	private ShareUtils.ShareListener shareListener = new ShareResultListener(this);
    
    /**
     * rootView must be inflated before initViews and flushBadgeText, which look views up in it.
     * initViews also reads views from the activity's own layout, so the activity's content view
     * has to be in place before this constructor runs.
     */
    public PlayController(PlayActivity activity, DisplayImageOptions options, ImageLoader imageLoader, String[] playlist, int index) {
    	this.songIndex = index;
    	displayOptions = options;
    	this.imageLoader = imageLoader;
    	Log.d("PlayController", "PlayController()");
			this.activity = activity;
			uiHandler = new Handler();
			Resources resources = activity.getResources();
        	colorPrimary = resources.getColor(R.color.color_primary);
        	colorSecondary = resources.getColor(R.color.color_secondary);
        	// The MV policy is read only here, so a changed setting takes effect with the next
        	// controller.
        	videoPlayPolicy = SharedPrefs.getInt("VedioPlayConfig", 0);
			LayoutInflater inflater = LayoutInflater.from(activity);
			rootView = inflater.inflate(R.layout.main_play, null);
			this.playlist = playlist;
			initViews();
			Intent intent = activity.getIntent();
			fromSource = intent.getStringExtra("from");
			if (TextUtils.isEmpty(fromSource)) {
				fromSource = "other";
			}
			playerListener = new PlayerListener(this);
			serviceConnection = new PlayServiceConnection(this);
			// The action intent is limited to this app's package. Android 5.0 and later reject a
			// service intent that is fully implicit.
			Intent serviceIntent = new Intent();
			serviceIntent.setAction("cn.zenrevik.sing.service.player");
			serviceIntent.setPackage(activity.getPackageName());
			// Binding goes through the application context, and release unbinds through the same
			// context, which is required for unbindService to match the binding.
			Context applicationContext = activity.getApplicationContext();
			serviceBound = applicationContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			shareUtils = new ShareUtils(activity, shareListener);
			userLogic = new cn.zenrevik.sing.logic.UserLogic();
			levelFormatter = new LevelSpanBuilder(activity);
			flushBadgeText();
			mediaHelper = new RedPacketView(activity);
			loadCurrentUser();

    	createTime = System.currentTimeMillis();
    }

	private void loadCurrentUser(){
		// Asks for the red-packet draw check; ScoreResponseHandler deals with the answer.
		NetworkRequestUtil.getAsync(KsingUrls.buildRedpackDrawCheckUrl(),activity,new ScoreResponseHandler(this));
	}
    
    public void flushBadgeText(){
    	// Clears the five gift count badges whose ids are play_vip_gifcount1 to
    	// play_vip_gifcount5, found by resource name. Each of the five ids must exist in the
    	// layout, or the lookup yields null.
    	for(int i =0;i<5;i++){
    		int resid = activity.getResources().getIdentifier("play_vip_gifcount" + (i+1), "id", activity.getPackageName());
    		BadgeView biew = (BadgeView) rootView.findViewById(resid);
    		biew.clear();
    	}
    }
    
    public void playNext() {
    	// A null playlist also takes this branch. Otherwise it moves on only below the last index:
    	// with three ids and songIndex 1, it releases, finishes and opens index 2. At the last
    	// index it shows a toast, and if the progress bar reads 95 or more, ResetSeekTask is
    	// posted for 2 s later.
    	if (playlist == null || songIndex < (playlist.length - 1)) {
		    	release();
		    	
		    	// 给服务器端发送本地的PlayLog缓存日志
				if ( playService != null ) {
					playService.sendPlayLog();
				}
	    		activity.finish();
	    		// The pre-increment also changes this instance's songIndex, and the new activity
	    		// receives the raised value.
	    		cn.zenrevik.sing.util.ActivityNavigator.openSong(activity, playlist, ++songIndex, fromSource);
    	} else {
    		cn.zenrevik.sing.util.ToastUtils.showShortRes(R.string.song_list_last);
			if (progressBar.getProgress() >= 95) {
				new Handler().postDelayed(new ResetSeekTask(this), 2000);
			}	
    	}
	}
    
    public void playPrevious() {
    	// Mirrors playNext. It steps back only while songIndex is above 0, and at the first song
    	// it posts PlayFromStartRunnable after 2 s when progress is 95 or more.
    	if (playlist == null || songIndex > 0) {
			release();
			// 给服务器端发送本地的PlayLog缓存日志
			if ( playService != null ) {
				playService.sendPlayLog();
			}
			activity.finish();
			// The pre-decrement moves both this instance's index and the one passed to the
			// reopened activity.
			cn.zenrevik.sing.util.ActivityNavigator.openSong(activity, playlist, --songIndex, fromSource);
    	} else {
    		cn.zenrevik.sing.util.ToastUtils.showShortRes(R.string.song_list_first);
    		if (progressBar.getProgress() >= 95) {
    			new Handler().postDelayed(new PlayFromStartRunnable(this), 2000);
    		}	
    	}
	}
    
	/**
	 * 跳转到录制页面演唱当前歌曲
	 */
	final void startSing() {
		// Only a rid that is non-empty and not "0" counts as a resource. It becomes the Music id
		// passed to SingActivity in audio record mode, and this screen is released and finished
		// once that activity starts.
		if (mtv != null) {
			if (mtv.rid == null || "".equalsIgnoreCase(mtv.rid) || "0".equals(mtv.rid)) {
				cn.zenrevik.sing.util.ToastUtils.showLongText("未找到资源文件");
			} else {
		    Music music = new Music();
				music.setId(mtv.rid);
		    music.setName(mtv.title);
		    music.setArtist(mtv.artist);
		    Intent intent = new Intent(activity, SingActivity.class);
		    intent.putExtra("music", music);
		    intent.putExtra("mode", "audio");
		    intent.putExtra("action", "record");
			intent.putExtra("flag", "IWantSing");
		    activity.startActivity(intent);
		    activity.releaseAndFinish();
			}
		}
	}
    
    public View getRootView() {
    	return rootView;
    }

	private void initViews() {
		// Views come from two trees: rootView, the inflated play layout, and the activity's own
		// layout, which holds the loading icon, the top bar texts, the title and the danmu help
		// overlay.
		loadingIcon = (ImageView) activity.findViewById(R.id.loading_progress);
		recordButton = (TextView) rootView.findViewById(R.id.play_record_button);
		buttonBar = (LinearLayout) rootView.findViewById(R.id.play_button_bar);
		tabView = rootView.findViewById(R.id.play_fragment_view);
		emptyVipText = (TextView) rootView.findViewById(R.id.id_head_line_text);
		spentCoinText = (TextView) rootView.findViewById(R.id.play_vip_spent_total_count);

		recordButton.setOnClickListener(clickListener);
		fanCountText = (TextView) rootView.findViewById(R.id.play_share_text);
		giftCountText = (TextView) rootView.findViewById(R.id.play_like_text);
		giftCountText.setOnClickListener(clickListener);
		shareCountText = (TextView) rootView.findViewById(R.id.play_flower_text);
		commentCountText = (TextView) rootView.findViewById(R.id.play_comment_text);
		commentHint = (TextView) rootView.findViewById(R.id.play_comment_hint);
		controlPanel = (RelativeLayout) rootView.findViewById(R.id.play_control_layout);
		controlPanel.setOnTouchListener(new ActionDownTouchListener(this));
		danmuContainer = (RelativeLayout) rootView.findViewById(R.id.play_danmu_container);
		videoSurface = (SurfaceView) rootView.findViewById(R.id.surface_view);
		videoSurface.setOnClickListener(clickListener);
		backgroundImage = (ImageView) rootView.findViewById(R.id.backImage);
		if (Build.VERSION.SDK_INT >= 21) {
			backgroundImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		backgroundImage.setImageBitmap(BitmapUtils.decodeResource(activity, R.drawable.play_bg_default));
		backgroundImage.setOnClickListener(clickListener);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
		
		View lrcButton = rootView.findViewById(R.id.play_lrc_button);
		lrcButton.setOnClickListener(clickListener);
		headerImage = (ImageView) rootView.findViewById(R.id.on_play_user_header);
		headerImage.setOnClickListener(clickListener);
		progressBar = (TextThumbSeekbar) rootView.findViewById(R.id.play_progress);
		progressBar.setOnSeekBarChangeListener(seekListener);
		timeText = (TextView) rootView.findViewById(R.id.play_time);
		playButton = (ImageView) rootView.findViewById(R.id.play_play_btn);
		playButton.setOnClickListener(clickListener);

		View play_nextView = rootView.findViewById(R.id.play_next_btn);
		play_nextView.setOnClickListener(clickListener);
		View play_preButton = rootView.findViewById(R.id.play_pre_btn);
		play_preButton.setOnClickListener(clickListener);
		modeButton = (ImageView) rootView.findViewById(R.id.play_mode);
		modeButton.setOnClickListener(cn.zenrevik.sing.login.PlayController.this.clickListener);
		tipText = (TextView) rootView.findViewById(R.id.play_pre_tip_text);
		tipText.setOnClickListener(clickListener);
		collectButton = (ImageView) rootView.findViewById(R.id.play_collection);
		collectButton.setOnClickListener(clickListener);
		songTitle = (TextView) rootView.findViewById(R.id.song_name);
		infoPanel = (LinearLayout) rootView.findViewById(R.id.ll_info);
		loadingText = (TextView) rootView.findViewById(R.id.play_loading);
		shareText = (TextView) rootView.findViewById(R.id.play_share_btn);
		shareText.setOnClickListener(clickListener);
		if (shouldShowShareGuide()) {
			setLoadingVisible(true);
		}
		followButton = (TextView) rootView.findViewById(R.id.play_follow_btn);
		followButton.setOnClickListener(clickListener);
		topRightText = (TextView) activity.findViewById(R.id.play_top_right); // 更多
		topRightText.setOnClickListener(clickListener);
		topLeftText = (TextView) activity.findViewById(R.id.play_top_left); // 关闭
		topLeftText.setOnClickListener(clickListener);
		rootView.findViewById(R.id.report).setOnClickListener(clickListener);
		rootView.findViewById(R.id.chatbutton).setOnClickListener(clickListener);
		rootView.findViewById(R.id.gofav).setOnClickListener(clickListener);
		introText = (TextView) rootView.findViewById(R.id.play_intro);
		hotLevelText = (TextView) rootView.findViewById(R.id.play_hot_level);
		levelTag = (TextView) rootView.findViewById(R.id.play_level_tag);
		nameText = (TextView) rootView.findViewById(R.id.play_user_name);
		badgeText = (TextView) rootView.findViewById(R.id.play_fbadge);
		titleText = (TextView) activity.findViewById(R.id.play_title);
		titleText.setOnClickListener(clickListener);
		danmuButton = (TextView) rootView.findViewById(R.id.id_danmu_btn);
		vipRow1 = (LinearLayout) rootView.findViewById(R.id.vip_row_1);
		vipRow2 = (LinearLayout) rootView.findViewById(R.id.vip_row_2);
		vipRow3 = (LinearLayout) rootView.findViewById(R.id.vip_row_3);
		vipRow4 = (LinearLayout) rootView.findViewById(R.id.vip_row_4);
		// The four danmu rows keep a drawing cache.
		vipRow1.setDrawingCacheEnabled(true);
		vipRow2.setDrawingCacheEnabled(true);
		vipRow3.setDrawingCacheEnabled(true);
		vipRow4.setDrawingCacheEnabled(true);
		// The danmu surface is created here and added to its container. setZOrderOnTop with a
		// translucent format puts its window above the activity and lets the content beneath show
		// through the empty areas.
		danmuSurface = new DanmuSurface(activity);
		danmuContainer.addView(danmuSurface);
		danmuSurface.setZOrderOnTop(true);
		danmuSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// The danmu switch is shown and clickable only when danmu is enabled app-wide, and the
		// help overlay below is handled under the same condition.
		if (AppConfig.danmuEnabled) {
			danmuButton.setVisibility(View.VISIBLE);
			danmuButton.setOnClickListener(clickListener);
		} else {
			danmuButton.setVisibility(View.GONE);
		}
		if (AppConfig.danmuEnabled) {
			// The preference "isFirstEnterDanmu" defaults to true and is not cleared here. Tapping
			// the overlay starts a 1 s fade handled by HideAnimationListener. If decoding the help
			// image throws, System.gc is requested and the overlay is still shown without the
			// image.
			if (SharedPrefs.getBoolean("isFirstEnterDanmu", true)) {
				ImageView danmuHelpIV = (ImageView) activity.findViewById(R.id.play_danmu_help);
				try {
					danmuHelpIV.setImageBitmap(BitmapUtils.decodeResource(activity, R.drawable.play_danmu_help));
				} catch (Exception e) {
					System.gc();
				}
				activity.findViewById(R.id.id_danmu_help_container).setVisibility(View.VISIBLE); // 显示弹幕引导
				final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
				alphaAnimation.setDuration(1000);
				alphaAnimation.setAnimationListener(new HideAnimationListener(this));
				activity.findViewById(R.id.id_danmu_help_container).setOnClickListener(new AnimationClickListener(this, alphaAnimation));
			} else {
				activity.findViewById(R.id.id_danmu_help_container).setVisibility(View.GONE);
			}
		}
	}

	public void setGiftCount(String count) {
	    // A non-integer string leaves both the field and the text unchanged.
	    if (LevelUtil.isInteger(count)) {
	    	giftCount = Integer.parseInt(count);
	        giftCountText.setText(LevelUtil.formatCount(count));
	    }
	}
	
	/**
	 * This goes through setGiftCount so the field and the text stay in step.
	 */
	public void incrementGiftCount() {
		giftCount += 1;
		setGiftCount(String.valueOf(giftCount));
	}

	public void setCommentCount(String count) {
		// For example, "12" sets the hint to "共有12条评论" (12 comments in all) and "0" sets it to
		// "暂无评论" (no comments yet). A negative number updates only the count text and leaves the
		// hint as it was.
		if (LevelUtil.isInteger(count)) {
			commentCountValue = Integer.parseInt(count);
	        commentCountText.setText(LevelUtil.formatCount(count));
	        if (commentHint != null && commentCountValue > 0) {
	        	commentHint.setText("共有" + count + "条评论");
	        } else if (commentCountValue == 0) {
	        	commentHint.setText("暂无评论");
	        }
	    }
	}
	
	public void changeCommentCount(boolean increment) {
		// It goes back through a string so setCommentCount's integer check and hint logic apply.
		// Going from 0 to -1 changes the count text only.
		if (increment) {
			commentCountValue += 1;
		} else {
			commentCountValue -= 1;
		}
		setCommentCount(String.valueOf(commentCountValue));
	}
	
	/**
	 * 开始播放
	 */
	final void startPlayback() {
		// showLoading clears the old lyric before the new work loads.
		showLoading();
		// Each call makes a fresh Timer for the picture slideshow, and release cancels it.
		picTimer = new Timer();
		// Repeat mode 1 shows the list icon, and any other mode shows the single-song icon.
		if (playService.getRepeatMode() == 1) modeButton.setBackgroundResource(R.drawable.player_mode_list); // 顺序
		else modeButton.setBackgroundResource(R.drawable.player_mode_single); // 单曲
		// Without a connection nothing below runs, including the song info request.
		if (NetworkHelper.getInstance().isConnected()) {
			// The mobile data warning appears once per process, because the flag lives in
			// AppConfig.
			if (NetworkHelper.getInstance().isMobile() && !AppConfig.mobileWarningShown) {
				cn.zenrevik.sing.util.ToastUtils.showShortText("您当前使用的是2G/3G网络，播放作品将产生一定的流量");
				AppConfig.mobileWarningShown = true;
			}
			// 判断如果是同一首MV正在播放
			if (!TextUtils.isEmpty(playService.getMtvId()) && playService.getMtvId().equals(playlist[songIndex])) {
				String time = cn.zenrevik.framework.utils.TimeUtils.formatDuration(playService.getDuration());
				timeText.setText(time);
				if (playService.isPlaying()) {
					playButton.setBackgroundResource(R.drawable.player_pause_selector);
				} else {
					playButton.setBackgroundResource(R.drawable.player_play_selector);
				}
			} else {
				playService.stopAndReport();
			}
			loadSongInfo();
		}
	}

	public void loadSongInfo() {
		// DetailLoadCallback handles the answer.
		NetworkRequestUtil.getAsync(KsingUrls.buildWorkBaseUrl(getCurrentMediaId()), activity, new DetailLoadCallback(this));
	}
	
	/**
	 * 更新歌曲评论
	 * @return void  
	 */
	public void loadSongComments() {
		// WorkDetailCallback handles the answer.
		NetworkRequestUtil.getAsync(KsingUrls.buildWorkDetailUrl(getCurrentMediaId()), activity, new WorkDetailCallback(this));
	}
	
	public void scheduleHideControls() {
		// Posts LoadWorkDetailRunnable after 5000 ms. Nothing is cancelled first, so repeated
		// calls queue several runs.
		if (uiHandler != null) uiHandler.postDelayed(new LoadWorkDetailRunnable(this), 5000);
	}
	
	/**
	 * Returns true only when a comment was taken from the list. desk 1 to 4 picks the row; any
	 * other value still takes a comment and returns true, but adds no view. When commentIndex has
	 * reached the end, more pages exist and none is loading, the next page is requested. For
	 * example, with 20 comments and commentIndex 20, page 2 is requested and this call returns
	 * false.
	 */
	public boolean showNextComment(int desk) {
		boolean scrolling = false;
		synchronized (comments) {
			if (commentIndex >= comments.size() && hasMoreComments && !loadingComments) {
				loadingComments = true;
				commentPage += 1;
				loadMoreComments();
			}
			if (comments == null || comments.size() > 0) {
				if (commentIndex < comments.size()) {
					CommentNew comment = comments.get(commentIndex);
					commentIndex += 1;
					if (desk == 1) {
						addCommentView(vipRow1, comment, desk);
					} else if (desk == 2) {
						addCommentView(vipRow2, comment, desk);
					} else if (desk == 3) {
						addCommentView(vipRow3, comment, desk);
					} else if (desk == 4) {
						addCommentView(vipRow4, comment, desk);
					}
					scrolling = true;
				}
			}
		}
		return scrolling;
	}

	/**
	 * 加载用户头像
	 * 
	 * @param rowLayout
	 * @param cmt
	 * @param desk
	 *            桌子号
	 */
	private void addCommentView(final LinearLayout rowLayout, final CommentNew cmt, final int desk) {
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise, so threads other than the UI thread can call this.
		Runnable runnable = new AvatarLoadTask(this, rowLayout, cmt, desk);
		activity.runOnUiThread(runnable);
	}
    
	/**
	 * 将一条评论添加到弹幕中
	 * 
	 * @param comment
	 * @return void  
	 */
    public void addComment(CommentNew comment) {
    	// A logged-in user whose hotLevel parses below 1 adds nothing. A hotLevel that does not
    	// parse is logged and the comment is still added, as it is when no user is logged in.
    	User curUser = UserSession.getUser();
    	if (curUser != null) {
    		try {
    			int hotLevel = Integer.parseInt(curUser.hotLevel);
    			if (hotLevel < 1) {
    				return;
    			}
    		} catch (NumberFormatException e) {
    			Log.e(TAG, e.toString() + " because of user hotLevel = " + curUser.hotLevel);
    		}
    	}
		if (comments == null) {
			comments = new ArrayList<CommentNew>();
		}
		comments.add(comment);
		int size = comments.size();
		// After the add the size is at least 1, so startDanmu is called for every comment that
		// gets this far.
		if (size > 0) {
			danmuSurface.startDanmu();
		}
    } 
    
    /**
     * 加载歌曲评论
     * @return void  
     */
    final void loadMoreComments() {
    	// Requests the page held in commentPage; CommentLoadHandler handles the answer.
    	NetworkRequestUtil.getAsync(KsingUrls.buildCommentListUrl(getCurrentMediaId(), commentPage, true), 
    			activity, 
    			new CommentLoadHandler(this));
    }
	
    /**
     * 增加分享数量
     * @return void  
     */
    public void incrementShareCount() {
		if (shareCountText != null) {
			// The count is read back from the displayed text. If that text does not parse as an
			// integer, nothing changes.
			String text = shareCountText.getText().toString().trim();
			if (LevelUtil.isInteger(text)) {
				int shares = Integer.parseInt(text);
				shares += 1;
				shareCountText.setText(LevelUtil.formatNumber(shares));
			}
        }
    }
    
    final void fadeOutCover() {
		// fillAfter keeps the cover at alpha 0 after the 1 s fade. Its visibility is not changed,
		// so it still receives clicks.
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(1000);
		anim.setFillAfter(true);
    	backgroundImage.startAnimation(anim);
    }
    
    final void showCover() {
    	backgroundImage.setVisibility(View.VISIBLE);
    }
    
    /**
     * 获取当前播放的作品id
     * @return
     */
    public String getCurrentMediaId() {
		// With playlist {"a","b"}, songIndex 1 gives "b" and songIndex 2 gives null; no playlist
		// also gives null.
		if (playlist != null && songIndex < playlist.length) {
			return playlist[songIndex];
		}
		return null;
    }
    
    /**
     * 显示vip用户数据
     * @param userList
     * @return void  
     */
    final void showVipUsers(List<VIPUser> userList, int spentCoins) {
    	// A null list is shown the same way as an empty one, with the empty-list text visible.
    	if (userList == null) {
    		userList = new ArrayList<VIPUser>();
    	}
    	if (userList.size() == 0) {
    		emptyVipText.setVisibility(View.VISIBLE);
    	} else {
    		emptyVipText.setVisibility(View.GONE);
    	}
    	// The spent-coin line appears only when logged in, and a spentCoins of -1 is shown as 0.
    	if (UserSession.isLoggedIn()) {
    		spentCoinText.setVisibility(View.VISIBLE);
    		String coins = "0";
    		if (spentCoins != -1) {
    			coins = spentCoins + "";
    		}
        	spentCoinText.setText("您已经消费了" + coins +"金币");
    	} else {
    		spentCoinText.setVisibility(View.GONE);
    	}
    	// Fills at most five slots, found by name suffixes 1 to 5. Slots past the list length are
    	// left as they were.
    	for(int i = 0; i < userList.size() && i < 5; i++){
    		int imageId = activity.getResources().getIdentifier("play_vip_img" + (i+1), "id", activity.getPackageName());
    		int textNameId = activity.getResources().getIdentifier("play_vip_text_name" + (i+1), "id", activity.getPackageName());
    		int textGradeId = activity.getResources().getIdentifier("play_vip_text_grade" + (i+1), "id", activity.getPackageName());
    		int vipRelativeId = activity.getResources().getIdentifier("play_vip_rl" + (i+1), "id", activity.getPackageName());
    		int familyBadgeId = activity.getResources().getIdentifier("play_vip_family_badge" + (i+1), "id", activity.getPackageName());
    		int costId = activity.getResources().getIdentifier("play_vip_cost" + (i+1), "id", activity.getPackageName());
    		int figtId = activity.getResources().getIdentifier("play_vip_figt" + (i+1), "id", activity.getPackageName());
    		int gifCountId = activity.getResources().getIdentifier("play_vip_gifcount" + (i+1), "id", activity.getPackageName());
    		ImageView image = (ImageView) rootView.findViewById(imageId);
    		TextView textName = (TextView) rootView.findViewById(textNameId);
    		TextView textGrade = (TextView) rootView.findViewById(textGradeId);
    		TextView familyBadge = (TextView) rootView.findViewById(familyBadgeId);
    		TextView costText = (TextView) rootView.findViewById(costId);
    		ImageView giftImage = (ImageView) rootView.findViewById(figtId);
    		BadgeView gifCountView = (BadgeView) rootView.findViewById(gifCountId);
			imageLoader.displayImage(UrlUtils.withImageSizeUnlessPrefix(userList.get(i).getAvatar(),'s',userList.get(i).getUid()),image,displayOptions,imageListener);
			textName.setText(userList.get(i).getName());

			textGrade.setText(levelFormatter.buildRichSpanFromString(null, userList.get(i).getRichlevel()));//富豪等级
			if (!TextUtils.isEmpty(userList.get(i).getBadge())) {
				familyBadge.setVisibility(View.VISIBLE);
				familyBadge.setText(userList.get(i).getBadge());//家族勋章
			} else {
				familyBadge.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(userList.get(i).getCost())) {
				costText.setVisibility(View.VISIBLE);
				String costString = "消费:" + userList.get(i).getCost() + "金币";
				costText.setText(costString);
			} else {
				costText.setVisibility(View.INVISIBLE);
			}
			if (userList.get(i).getGid() != null) {
				// gid and gnum go through Integer.parseInt, so when present they must be numeric
				// strings.
				String url = KsingUrls.buildGiftImageUrl(Integer.parseInt(userList.get(i).getGid()));
				imageLoader.displayImage(url, giftImage, displayOptions);
			}
			
			// A gift count of 0 or less, or none at all, hides both the badge and the gift image
			// for that slot.
			if (!TextUtils.isEmpty(userList.get(i).getGnum()) && Integer.parseInt(userList.get(i).getGnum()) > 0) {
				gifCountView.setVisibility(View.VISIBLE);
				giftImage.setVisibility(View.VISIBLE);
				gifCountView.setText(userList.get(i).getGnum());//数量
			} else {
				gifCountView.setVisibility(View.INVISIBLE);
				giftImage.setVisibility(View.INVISIBLE);
			}
			
			RelativeLayout rl = (RelativeLayout) rootView.findViewById(vipRelativeId);
			rl.setVisibility(View.VISIBLE);
			rl.setBackgroundResource(R.drawable.gift_user_item_background);
			rl.setOnClickListener(cn.zenrevik.sing.login.PlayController.this.clickListener);
			// The tag carries the VIPUser so the shared click listener can tell which giver was
			// tapped.
			rl.setTag(userList.get(i));
    	}
    }
    
	/**
	 * 加载用户头像
	 */
	void loadHeaderImage(String url) {
		if (headerImage != null && imageLoader != null) {
			imageLoader.displayImage(UrlUtils.withImageSize(url, 's'), headerImage, displayOptions, picLoadListener);
		}
	}
	
	final DisplayImageOptions getDisplayOptions() {
		// Built once and reused. It caches in memory and on disk, scales exactly, and uses
		// RGB_565, which takes 2 bytes per pixel instead of 4.
		if (picOptions == null ) {
			picOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return picOptions;
	}


	/* 背景图片切换 */
	private void startPicSlideshow() {
		// release nulls picTimer, so after release this schedules nothing instead of using a
		// cancelled Timer, which would throw IllegalStateException. The first run comes after 10
		// ms, then one every 5 s. mtv must not be null here.
		if (picTimer != null && mtv.picList != null && mtv.picList.size() > 0) {
			TimerTask taskPic = new PicTimerTask(this);
			picTimer.schedule(taskPic, 10, 5000);
		}
	}
	
	private void showLoading() {
		// Clearing the lyric keeps the previous work's lyric from showing while the new one loads.
		lyric = null;
		loadingText.setText("正在加载...");
	}

	/** 为MTV加载歌词 */
	void loadMtv(MTV mtv) {
		// The lyric thread starts only when the mtv field has a rid, and the argument is what
		// LyricLoadTask receives.
		startPicSlideshow();
		if (this.mtv.rid != null) {
			showLoading();				// 显示加载提示
			new Thread(new LyricLoadTask(this, mtv)).start();
		}
	}
	
	void playMedia(String mediaUrl) {
		// The media type is read from the mediaUrl field. For type 1, policy 0 on anything but
		// WiFi opens a dialog, and nothing plays until MvSkipDialogListener gets the answer.
		// Policy 2 shows a toast and skips to the next song. Otherwise only the surface is
		// prepared here and isMvPlaying is set. Type 0 plays audio, keeping the cover visible.
		if (!TextUtils.isEmpty(mediaUrl) && playService != null) {
			int mediaType = MediaUrlBuilder.getMediaType(this.mediaUrl);
			if (mediaType == 1) {
				// 弹出对话框提示用户选择是否播放视频
				if (videoPlayPolicy == 0 && !"WIFI".equalsIgnoreCase(NetworkHelper.getInstance().getNetworkType())) {
					String msg = "当前为mv播放，没有wifi是否继续播放（可在设置中修改）";
					dialog = cn.zenrevik.sing.util.DialogUtils.createAlertDialogWithTextMessage(activity, new MvSkipDialogListener(this), R.string.app_title, R.string.play_video_dlg_content, -1, R.string.play_video_dlg_positive,
							msg);
				} else if(videoPlayPolicy == 2){ // 不播放MV，跳到下一首
					cn.zenrevik.sing.util.ToastUtils.showLongText("当前设置不播放MV");
					playNext();
				} else {
			    	setupSurface();
			    	isMvPlaying = true;
			    }
			} else if (mediaType == 0) {
				showCover();
				isMvPlaying = false;
				// A negative result is logged and reported as an analytics event. It is still
				// stored in playState, which then keeps togglePlay from acting.
				int state = playService.play(UrlUtils.stripResourcePath(this.mediaUrl));
				if (state < 0) {
					Log.w(TAG, "打开媒体失败");
					MobclickAgent.onEvent(activity, "KS_PLAY_MUSIC", "0");
				}
				playState = state;
				uiHandler.postDelayed(hideControlsTask, 3000); // 3秒后执行
			}
		}
	}
	    
	  /**
      * 隐藏对话框
      */
     final void dismissDialog() {
         // Only the MV confirmation dialog is kept in this field.
         if (dialog != null && dialog.isShowing()) {
             dialog.dismiss();
         }
     }
     
	public void setupSurface() {
		Log.d(TAG, "setSurface");
		// Only a video work gets a surface. The buffer is fixed at 320 by 240, and the callback is
		// kept so release can remove it.
		if (mtv != null && MediaUrlBuilder.getMediaType(mediaUrl) == 1) {
			surfaceHolder = videoSurface.getHolder();
			surfaceHolder.setFixedSize(320, 240);
			surfaceCallback = new PlaySurfaceCallback(this);
			surfaceHolder.addCallback(surfaceCallback);
			Log.d(TAG, "setDisplay");
		}
	}
    
    private PlaySurfaceCallback surfaceCallback;
    
	/**
	 * 关闭PlayActivity前，释放各种资源
	 */
    public void release() {
    	// Order matters. The local copy is deleted while mtv is still set, before mtv is cleared
    	// below. Failures while deleting are swallowed.
    	NetworkRequestUtil.cancelRequests(activity, true);
		Log.d(TAG, "release");
		if(isLocalCopy) {
			try {
				SingFilePaths paths = new SingFilePaths();
				File file = new File(paths.getDownloadFilePath(mtv.kid));
				File tmp = new File(paths.getDownloadTempPath(mtv.kid));
				if(file.exists()) file.delete();
				if(tmp.exists()) tmp.delete();
			} catch (Exception e) {
			}
		}
		if (picTimer != null) {
			picTimer.cancel();
			picTimer.purge();
			picTimer = null;
		}
		if (danmuSurface != null) {
			danmuSurface.setRunning(false);
			danmuSurface.clearDanmu();
		}
		playerListener = null;
		if (playService != null) {
			// An MV is stopped. Audio keeps playing in the service, and a notification is shown
			// with its current work, playlist, index and state. The service is asked to load the
			// cover when no bitmap is held yet.
			if (isMvPlaying) {
				playService.stopAndReport();
			} else {
				if (playService.getMtv() != null) {
					if (coverBitmap == null && mtv != null) {
						playService.loadCover(mtv.userpic);
					}
					NotificationHelper.getInstance().show(10086, false, playService.getMtv(), coverBitmap, playService.getPlaylist(),
							playService.getIndex(), playService.isPlaying());
				}
			}
			// Clearing the listener before dropping the reference stops the service from calling
			// back into this controller.
			playService.clearPlayListener();
			playService = null;
		}
		mtv = null;
		if (surfaceHolder != null && surfaceCallback != null) {
			surfaceHolder.removeCallback(surfaceCallback);
			surfaceCallback = null;
		}
		if (serviceConnection != null && serviceBound) {
			// The flag is cleared before unbinding, so a second release skips unbindService, which
			// throws IllegalArgumentException for a connection that is no longer bound.
			serviceBound = false;
			Context applicationContext = activity.getApplicationContext();
			applicationContext.unbindService(serviceConnection);
		}
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}

    public void onResume() {
    	// Only audio is resumed; MV playback is left to the surface handling.
    	if (!isMvPlaying && playService != null) {
    		playService.resume();
    	}
    }
    
    final void toggleControls() {
    	// Hiding needs no timer. Showing restarts the 3 s hide countdown, removing any pending one
    	// first.
    	if (controlsVisible) {
    		hideControls();
    		controlsVisible = false;
    	} else {
    		showControls();
    		controlsVisible = true;
    		uiHandler.removeCallbacks(hideControlsTask);
    		uiHandler.postDelayed(hideControlsTask, 3000);
    	}
    }
    
	private void showControls() {
		controlPanel.setVisibility(View.VISIBLE);
		Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
		bottomBar.startAnimation(slideUp);
		Animation slideDownAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
		infoPanel.startAnimation(slideDownAnim);
		infoPanel.setVisibility(View.VISIBLE);
	}

	private void hideControls() { // 上下浮动
		Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down_out);
		bottomBar.startAnimation(slideDown);
		Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.slide_up_out);
		infoPanel.startAnimation(slideUp);
		// The button bar slides out only when it is visible. The views are not hidden here;
		// HideControlsTask follows after 600 ms, once the animations have started.
		if (buttonBar.getVisibility() == View.VISIBLE) {
			buttonBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up_out));
		}
		uiHandler.postDelayed(new HideControlsTask(this), 600);
	}
	
    private void showUncollectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Confirming goes to RefreshDialogListener, and cancelling to DismissDialogListener.
		builder.setPositiveButton("确定", new RefreshDialogListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.setMessage("取消收藏会删除已经下载在本地的歌曲，您确定要这么做么？");
		AlertDialog ad = builder.create();
		ad.show();
	}
    
   final void showDeleteProgress() {
        ProgressDialog progDialog = new ProgressDialog(activity);
        progDialog.setMessage("正在删除中");
        progDialog.show();
        // The progress dialog is handed to the delete thread, which has to dismiss it.
        new DeleteCollectionThread(this, progDialog).start();
    }
    
    protected void collectSong() {
		// Needs a loaded collectionUrl. For a work already collected, the stored collectionPath is
		// copied onto the current mtv so the removal can find the local file, then confirmation is
		// asked.
		if (mtv != null && !TextUtils.isEmpty(mtv.collectionUrl)) {
			CollectionDao dao = new CollectionDao(activity);
			boolean exists = dao.exists(mtv.kid);
			if (exists)	{
				MTV _mtv = dao.findById(mtv.kid);
				mtv.collectionPath = _mtv.collectionPath;
				showUncollectDialog();
			} else { // 没有收藏
				// A count above 100 is refused. At exactly 100 a 101st is still accepted, and the
				// next attempt is refused.
				if (dao.count() > 100) {
					cn.zenrevik.sing.util.ToastUtils.showShortText("您已经收藏超过100首歌曲啦.");
				} else { // 只处理收藏事件，不管收藏结果
					// The icon and toast change before the download runs, and
					// DownloadCollectionController receives the download and manager events.
					collectButton.setImageResource(R.drawable.collectioned_button);
					cn.zenrevik.sing.util.ToastUtils.showShortText("收藏成功");
					CollectionDownloadLogic logic = new CollectionDownloadLogic(activity);
					DownloadCollectionController dl = new DownloadCollectionController(activity, logic, mtv);
					logic.addDownloadListener(dl);
					logic.addManagerListener(dl);
					logic.addCollection(activity, mtv);
				}
			}
		} else {
			cn.zenrevik.sing.util.ToastUtils.showShortText("歌曲信息还未获取完全，请稍后.");
		}
    }
	
	/**
	 * Without a service this falls back to playMedia. After a manual pause, resume() is used
	 * instead of a toggle.
	 */
	public void togglePlay() {
		if (playService == null) {
			playMedia(mediaUrl);
		} else if (playState == 0) {
			if (pausedByUser) { // 用户手动暂停过
				playService.resume();
				pausedByUser = false;
			} else {
				playService.togglePlayPause();
			}
		}
	}

	final void showReportDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// ReasonClickListener gets the position in reportReasons; tapping outside closes the
		// dialog.
		builder.setItems(reportReasons, new ReasonClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	void openUserHome(String uid, String uname, String uPic) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("uname", uname);
		bundle.putString("uPic", uPic);
		cn.zenrevik.sing.util.ActivityNavigator.openActivity(activity, MyHomeNewActivity.class, bundle);
	}
	
	private void setLoadingVisible(boolean visible) {
		// Assumes the icon's background is already an AnimationDrawable, whereas
		// showLoadingAnimation below sets loading_frame first.
		if (loadingIcon != null) {
			AnimationDrawable loadingAnim = (AnimationDrawable) loadingIcon.getBackground();
			if (visible) {
				loadingIcon.setVisibility(View.VISIBLE);
				loadingAnim.start();
			} else {
				loadingIcon.setVisibility(View.GONE);
				loadingAnim.stop();
			}
		}
	}
	
	void showLoadingAnimation(boolean show) {
		if (loadingIcon != null) {
			loadingIcon.setBackgroundResource(R.drawable.loading_frame);
			AnimationDrawable loadingAnim = (AnimationDrawable) loadingIcon.getBackground();
			if (show) {
				loadingIcon.setVisibility(View.VISIBLE);
				loadingAnim.start();
			} else {
				loadingIcon.setVisibility(View.GONE);
				loadingAnim.stop();
			}
		}
	}
	
	/**
	 * 检查是否需要显示分享按钮的引导
	 * @return
	 */
	public boolean shouldShowShareGuide() {
		// Returns false only when a share is recorded and its time falls on today. For example, a
		// share made yesterday or a stored time of 0 gives true, and no recorded share gives true.
		if (SharedPrefs.getBoolean("isShared", false)) {
			long lastShareTime = SharedPrefs.getLong("lastShareTime", 0);
			if (lastShareTime == 0) {
				return true;
			} else {
				// 跟今天在同一天就不显示
				return !cn.zenrevik.sing.util.TimeUtils.isSameDay(lastShareTime);
			}
		} else {
			return true;
		}
	}
	
	/**
	 * 分享接口
	 * @param shareUrl
	 */
	final void shareSong(String shareUrl) {
		// This requires a logged-in user. The request's answer is ignored (a handler that does
		// nothing: the client takes no null one), and the share count is raised locally.
		if (UserSession.isLoggedIn()  && activity != null && activity.playController!=null) {
			// The share text embeds the singer's name and the work's title, and the user's uid and
			// sid go with the request.
			if(PlayController.this.mtv!=null){
				User user = UserSession.getUser();
				String reqUrl = KsingUrls.buildWorkTransUrl(user.uid, user.sid, mtv.kid, "我刚刚听到 " + mtv.uname + "演唱的《" + mtv.title + "》，绝对够赞，快去听听吧！" ,shareUrl);
				NetworkRequestUtil.getAsync(reqUrl, activity, new com.loopj.android.http.AsyncHttpResponseHandler());
				activity.playController.incrementShareCount();
			}
		}
	}

	
	//-----------关注
	
	boolean         followed;
	TextView followButton;
	private TextView tipText;
	
	public void bindSongInfo() {
		// The first picture becomes the share description, and SingerFollowStateCallback receives
		// the follow state. An empty intro keeps the previous text, and the badge is shown only
		// when present, never hidden here.
		if (mtv != null) {
		    if(mtv.picList!=null&&mtv.picList.size()>0){
		    	String url 	 = mtv.picList.get(0);
		    	shareUtils.setShareDesc(url);
		    }
			userLogic.requestFollowState(activity, mtv.uid, new SingerFollowStateCallback(this, userLogic));

			String intro     = mtv.intro;
			if (intro != null && !"".equals(intro)) {
				introText.setText(intro);
			}
			hotLevelText.setText(levelFormatter.buildGradeSpan(null, mtv.hotlevel));
			levelTag.setVisibility(View.VISIBLE);
			nameText.setText(mtv.uname);
			if (!TextUtils.isEmpty(mtv.fbadge)) {// 勋章
				badgeText.setText(mtv.fbadge);
				badgeText.setOnClickListener(PlayController.this.clickListener);
				badgeText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	void setFollowed(boolean enabled) {
		// Returns at once after the activity is destroyed, so a late call leaves its views alone.
		if (activity == null || activity.isDestroyed) {
			return;
		}
		if (enabled) {
			followed = true;
			Drawable statusDrawable = activity.getResources().getDrawable(R.drawable.playpage_followed_icon);
			// setCompoundDrawables draws with the bounds as given, so the bounds are set to the
			// drawable's minimum size first.
			statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
			followButton.setCompoundDrawables(statusDrawable, null, null, null);
			followButton.setText("已关注");
		} else {
			followed = false;
			Drawable statusDrawable = activity.getResources().getDrawable(R.drawable.playpage_follow_icon);
			statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
			followButton.setCompoundDrawables(statusDrawable, null, null, null);
			followButton.setText("关注");
		}
	}
	
	public void removeComment(CommentNew comment) {
		// Removes the first element equal to the given comment; commentIndex is not changed.
		if (comments != null && comments.size() > 0) {
			comments.remove(comment);
		}
	}
}
