/*
 * Holds the main screen's state across its helpers. The tab controller reports tab changes, and
 * the title sub-tabs store a per-tab page state. The bound PlayService drives the mini play panel,
 * and an ordered chat broadcast refreshes the unread badge. Listener, handler and runnable classes
 * call back into its package-level fields and methods. onCreate must run before them: it sets the
 * static instance, looks up the views, creates the tab controller, binds the service and registers
 * the receiver. onDestroy undoes the bind and the register.
 */
package cn.zenrevik.sing.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.base.uilib.slidingmenu.SlidingMenu;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.context.Persistence;
import cn.zenrevik.sing.logic.SongDownloadLogic;
import cn.zenrevik.sing.login.MainTabController;
import cn.zenrevik.sing.service.PlayService;
import cn.zenrevik.sing.ui.activities.main.SideMenuManager;
import cn.zenrevik.sing.ui.activities.msgsystem.MsgActivity;
import cn.zenrevik.sing.ui.activities.songset.SongListActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The main screen: the tab bar over the four tab fragments and the song menu, the side menu, the
 * title's sub-tabs, the mini play panel bound to PlayService and the "sing this song" download of
 * a pushed song. Pushed intents that EntryActivity passes on open their screen from here.
 */
public class MainActivity extends BaseFragmentActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so a
	 * newer instance is never cleared by an older one's teardown.
	 */
	private static MainActivity instance;

	static Context appContext;

	/**
	 * Set by finish() and onDestroy(); nothing here reads them, so other code can check whether
	 * this activity is going away.
	 */
	public boolean finished;
	public boolean destroyed;
	public String deviceToken;
	public boolean permissionGranted;

	MainTabController tabController;
	private SideMenuManager sideMenu;
	private SlidingMenu slidingMenu;

	/** "FrameSquare", "FramePank", "FrameFamily" or "FrameGame", as MainTabController names them. */
	String currentFrame = "FrameSquare";
	/** The sub-page each tab shows, switched from the title's sub-tabs. */
	int squareState, pankState, familyState, gameState;

	View playPanel;
	View musicPanel;
	View shadowView;
	ImageView playToggleIcon;
	private TextView playTitle;
	private TextView locationButton;
	private View squareTab, wonderfulTab, squareSquareTab;

	/**
	 * Null until MainServiceConnection stores the bound service; every use here checks for null
	 * first.
	 */
	PlayService playService;
	private MainServiceConnection serviceConnection = new MainServiceConnection(this);
	private MainOrderedReceiver orderedReceiver = new MainOrderedReceiver(this);

	MainPlayHandler mainHandler = new MainPlayHandler(this);
	MainDownloadHandler downloadHandler = new MainDownloadHandler(this);
	SongDownloadLogic songDownloadLogic;
	ProgressDialog progressDialog;
	/**
	 * Reset to false when a pushed song starts downloading and when the download is cleared.
	 */
	boolean downloadFinished;
	/**
	 * The song whose download the progress dialog shows; clearPendingMusic marks its id cancelled
	 * and drops it.
	 */
	private Music pendingMusic;

	public static MainActivity getInstance() {
		return instance;
	}

	/** The player of the main playback, null until PlayService is bound. */
	static PlayService getPlayer() {
		return instance == null ? null : instance.playService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else so that getInstance() and getPlayer() see this activity
		// while the rest of setup runs.
		instance = this;
		appContext = getApplicationContext();
		AppConfig.running = true;
		deviceToken = AppConfig.deviceToken;
		getApp().pushActivity(this);
		setContentView(R.layout.activity_main);

		// The side menu is attached before SideMenuManager looks up its views, which live in the
		// main_side_menu layout.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMenu(R.layout.main_side_menu);
		slidingMenu.attachToActivity(this);
		sideMenu = new SideMenuManager(this);
		sideMenu.initViews();
		sideMenu.updateUserInfo();

		initViews();
		// Created after initViews because onTabChanged, which the controller calls, uses
		// locationButton, wonderfulTab and the title tabs looked up there.
		tabController = new MainTabController(this);

		// BIND_AUTO_CREATE starts PlayService if needed; the binding is released by unbindService
		// in onDestroy.
		bindService(new Intent(this, PlayService.class), serviceConnection, BIND_AUTO_CREATE);
		IntentFilter filter = new IntentFilter("cn.zenrevik.sing.msg.chating");
		// Below the chat screens (500 and 300), which take the message first when open.
		filter.setPriority(100);
		registerReceiver(orderedReceiver, filter);

		loadMessages();
		// The launching intent is handled like a later one from onNewIntent, so a push opens its
		// screen on a cold start too.
		handleIntent(getIntent());
	}

	private void initViews() {
		View.OnClickListener clickListener = new MainClickListener(this);
		findViewById(R.id.songs_view).setOnClickListener(clickListener);
		findViewById(R.id.play_view).setOnClickListener(clickListener);
		findViewById(R.id.my_singing).setOnClickListener(clickListener);
		findViewById(R.id.current_playing).setOnClickListener(clickListener);
		playPanel = findViewById(R.id.play_panel);
		musicPanel = findViewById(R.id.music_panel);
		shadowView = findViewById(R.id.shadow_view);
		playToggleIcon = (ImageView) findViewById(R.id.play_toggle);
		playTitle = (TextView) findViewById(R.id.play_title);
		locationButton = (TextView) findViewById(R.id.location_button);
		squareTab = findViewById(R.id.square);
		wonderfulTab = findViewById(R.id.square_wonderful);
		squareSquareTab = findViewById(R.id.square_square);
		// Every listed view shares one MainClickListener, which tells the views apart.
		View[] clickable = {playToggleIcon, locationButton, squareTab, wonderfulTab, squareSquareTab};
		for (View view : clickable) {
			view.setOnClickListener(clickListener);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Opens what a pushed notification asked for; EntryActivity passes its extras on.
	 */
	private void handleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		// A new-message push wins over notifyType, but only for a logged-in user; otherwise the
		// switch still runs.
		if (extras.getBoolean("newMsg") && UserSession.isLoggedIn()) {
			ActivityNavigator.startActivity(this, MsgActivity.class);
			return;
		}
		// getInt gives 0 when the extra is missing, which falls through to default and does
		// nothing.
		switch (extras.getInt("notifyType")) {
			case 1:
				// Type 1 opens the works in "kids" starting at the first one.
				ActivityNavigator.openWorks(this, extras.getStringArray("kids"), 0, "other");
				break;
			case 2:
				ActivityNavigator.startActivity(this, GameDetailActivity.class, extras);
				break;
			case 3:
				ActivityNavigator.startActivity(this, SongListActivity.class, extras);
				break;
			case 4:
				prepareSong((Music) extras.getSerializable("music"));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user info and messages are reloaded only when the side menu reports a login change;
		// the play button is refreshed on every resume.
		if (sideMenu.hasLoginChanged()) {
			refreshUserState();
		}
		refresh();
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void onSideMenuOpened() {
		closePanels();
	}

	private void closePanels() {
		musicPanel.setVisibility(View.GONE);
		playPanel.setVisibility(View.GONE);
		shadowView.setVisibility(View.GONE);
	}

	/* ********** tabs ********** */

	/** Called by MainTabController before it shows the tab. */
	public void onTabChanged(String tabTag) {
		currentFrame = tabTag;
		boolean square = "FrameSquare".equals(tabTag);
		locationButton.setVisibility(square ? View.VISIBLE : View.GONE);
		wonderfulTab.setVisibility(square ? View.VISIBLE : View.GONE);
		int state = "FramePank".equals(tabTag) ? pankState : "FrameFamily".equals(tabTag) ? familyState
				: "FrameGame".equals(tabTag) ? gameState : squareState;
		// Only the square tab shows the middle sub-tab, so its state is used as is. The other tabs
		// store 0 or 1 for their two pages and map to sub-tabs 0 and 2: pankState 1 gives 1 * 2 =
		// 2.
		selectTitleTab(square ? state : state * 2);
	}

	void setTabIndex(int index) {
		setFrameState(index);
		selectTitleTab(index);
	}

	/**
	 * The pagers of the PK and family tabs report their page: mode 0 for the first page, 2 for the
	 * second, the title sub-tab that stands for it.
	 */
	public void setPageMode(int mode) {
		// Any mode other than 0 is stored as state 1. Mode 2 stores 1 and selects sub-tab 2, the
		// same tab onTabChanged picks later from 1 * 2.
		setFrameState(mode == 0 ? 0 : 1);
		selectTitleTab(mode);
	}

	/**
	 * A tag other than the four known frames changes no state.
	 */
	private void setFrameState(int state) {
		if ("FrameSquare".equals(currentFrame)) {
			squareState = state;
		} else if ("FramePank".equals(currentFrame)) {
			pankState = state;
		} else if ("FrameFamily".equals(currentFrame)) {
			familyState = state;
		} else if ("FrameGame".equals(currentFrame)) {
			gameState = state;
		}
	}

	/**
	 * Exactly one sub-tab is selected for index 0, 1 or 2; any other index deselects all three.
	 */
	private void selectTitleTab(int index) {
		squareTab.setSelected(index == 0);
		wonderfulTab.setSelected(index == 1);
		squareSquareTab.setSelected(index == 2);
	}

	/* ********** user ********** */

	public void refreshUserState() {
		// Refreshes the side menu, the family tab and the message list together, after a login
		// change or a return from the login screen.
		sideMenu.updateUserInfo();
		sideMenu.refreshLoginState();
		tabController.refreshFamily();
		loadMessages();
	}

	/** A chat message arrived while no chat screen took it: the unread badge is reloaded. */
	void refreshState() {
		sideMenu.refreshLoginState();
	}

	private void loadMessages() {
		if (UserSession.isLoggedIn()) {
			// Nothing is requested for a guest; MainMessageCallback receives the list.
			NetworkRequestUtil.getAsync(KsingUrls.buildMessageListUrl(UserSession.getUid(), UserSession.getSid()),
					this, new MainMessageCallback(this));
		}
	}

	void saveMessages(List<MessageEntry> messages) {
		// The received list is handed to MainListLoadThread on its own thread.
		new MainListLoadThread(this, messages).start();
	}

	/* ********** play panel ********** */

	void toggleView(View view) {
		view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** Shows the play panel for the work PlayService plays. */
	void playMtv(MTV mtv) {
		if (mtv == null) {
			return;
		}
		playTitle.setText(mtv.title);
		playPanel.setVisibility(View.VISIBLE);
		shadowView.setVisibility(View.VISIBLE);
		refresh();
	}

	void updatePlayButton(boolean playing) {
		// The same icons MainClickListener sets on play_toggle.
		playToggleIcon.setImageResource(playing ? R.drawable.play_toggle_on : R.drawable.play_toggle_off);
	}

	void refresh() {
		// With no bound service the button shows the not-playing icon.
		updatePlayButton(playService != null && playService.isPlaying());
	}

	/** Stops the main playback so that another player can play alone. */
	void stopPlayback() {
		if (playService != null) {
			playService.stopAndReport();
		}
		updatePlayButton(false);
	}

	public void stopMusic() {
		stopPlayback();
	}

	public void stopPlaying() {
		stopPlayback();
	}

	/** Recording needs the audio: the main playback pauses while a sing screen is open. */
	public void onSingStart() {
		// Only playing audio is paused; onSingEnd refreshes the icon but does not resume playback.
		if (playService != null && playService.isPlaying()) {
			playService.pause();
		}
		refresh();
	}

	public void onSingEnd() {
		refresh();
	}

	public void onSingStarted() {
		onSingStart();
	}

	public void onSingFinished() {
		onSingEnd();
	}

	/* ********** pushed song: download, then sing ********** */

	/**
	 * Fetches the song's links and downloads song and accompaniment while a progress dialog shows
	 * the progress; its buttons sing at once, sing once the download is done, or cancel.
	 */
	private void prepareSong(Music music) {
		if (music == null) {
			return;
		}
		Persistence persistence = Config.getPersistence();
		// The cancel map is created lazily. The song's id is set to false here and to true by
		// clearPendingMusic, so the download code can see whether it was cancelled.
		if (persistence.musicCancelMap == null) {
			persistence.musicCancelMap = new HashMap<String, Boolean>();
		}
		persistence.musicCancelMap.put(music.getId(), false);
		pendingMusic = music;
		downloadFinished = false;
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(music.getName());
		progressDialog.setMessage("正在下载伴奏");
		// The dialog cannot be dismissed by back or by touching outside; only its three buttons
		// close it.
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "下载中", new MainPlayConfirmListener(this, music));
		progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "直接演唱", new MainDownloadConfirmListener(this, music));
		progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "取消", new MainCancelDialogListener(this));
		progressDialog.show();
		// The links are fetched on a background thread so the dialog shows while the network call
		// runs.
		new Thread(new MainMusicFetchRunnable(this, music)).start();
	}

	/** Marks the pending song's download cancelled and stops the progress updates. */
	void clearPendingMusic() {
		// Without a pending song only the dialog reference and the finished flag are reset.
		if (pendingMusic != null) {
			Config.getPersistence().musicCancelMap.put(pendingMusic.getId(), true);
			pendingMusic = null;
		}
		progressDialog = null;
		downloadFinished = false;
	}

	/* ********** results, back, exit ********** */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 5858: the province picked for the square list; 23: the login screen closed.
		if (requestCode == 5858 && resultCode == 5858 && data != null) {
			locationButton.setText(data.getStringExtra("province_name"));
			// The chosen province's id reloads the square list, and true is passed as the first
			// argument.
			tabController.squareFragment.loadSquareData(true, data.getStringExtra("province_id"));
		} else if (requestCode == 23) {
			refreshUserState();
		}
	}

	/** Back closes an open panel first, then asks before leaving the app. */
	@Override
	public void onBackPressed() {
		// With a panel open, back only closes the panels (including the shadow), so a second back
		// is needed to reach the exit prompt.
		if (playPanel.getVisibility() == View.VISIBLE || musicPanel.getVisibility() == View.VISIBLE) {
			closePanels();
			return;
		}
		// Only the exit button acts, through MainExitDialogListener; cancel just closes the
		// dialog.
		new AlertDialog.Builder(this).setMessage("确定要退出吗？")
				.setPositiveButton("退出", new MainExitDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void finish() {
		finished = true;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		if (instance == this) {
			instance = null;
		}
		// These match the bindService and registerReceiver calls in onCreate, one for one.
		unbindService(serviceConnection);
		unregisterReceiver(orderedReceiver);
		getApp().removeActivity(this);
		super.onDestroy();
	}
}
