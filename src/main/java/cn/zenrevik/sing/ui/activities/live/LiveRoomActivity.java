/*
 * Runs one live singing room screen: it enters the room over HTTP, keeps a socket chat connection,
 * and keeps the chat lists, audience list, mic queue, singer header and audio stream in step with
 * server notices. onCreate builds the image options, gift controller, media player and views, then
 * initSession picks a logged-in or guest uid/sid and loads room info. onSocketData splits incoming
 * text into XML packets and routes each cmd to a handler. The handlers update shared fields such
 * as singerUid, the stream fields, micPics and publishing, then post view work through
 * runOnUiThread. Room and user actions go out as async requests to listener classes built with
 * this activity, and onDestroy closes the socket, leaves the room and stops playback and
 * publishing.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.base.network.AsyncSocket;
import cn.zenrevik.base.network.SocketManager;
import cn.zenrevik.base.utils.permission.PermissionManager;
import cn.zenrevik.base.utils.permission.handler.PermissionDeniedHandler;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.onekeyshare.ShareDialog;
import cn.zenrevik.show.player.PlayerController;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.bean.live.RoomChatConfigInfo;
import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.login.LiveGiftController;
import cn.zenrevik.sing.login.LyricViewController;
import cn.zenrevik.sing.logic.RtmpPublisher;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;
import cn.zenrevik.sing.ui.activities.myhome.MyPhotoActivity;
import cn.zenrevik.sing.ui.adapter.LiveMessageAdapter;
import cn.zenrevik.sing.ui.adapter.LiveUserAdapter;
import cn.zenrevik.sing.ui.adapter.LiveUserListAdapter;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeView;
import cn.zenrevik.sing.widget.CircleImageView;
import cn.zenrevik.sing.widget.tablistview.TabListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LiveRoomActivity extends BaseActivity {
	/**
	 * Static, so every instance shares one sequence and it carries over between room visits;
	 * sendCommand, sendChatMessage and the join step in onSocketData each advance it before
	 * sending.
	 */
	static int requestSeq = 0;
	private ImageView iconView4;
	private RadioButton audienceTab;
	private RadioButton queueTab;
	private LinearLayout bottomBar;
	/**
	 * Shown by updateAudienceCount, which caps the label above 999.
	 */
	int audienceCount;
	InputController inputController;
	private RelativeLayout inputPanel;
	private RelativeLayout bottomPanel;
	LyricViewController sessionHelper;
	private LevelSpanBuilder levelFormatter;
	LiveGiftController roomSession;
	/**
	 * The LiveMediaPlayer whose state and position listeners are set in onCreate; it is released
	 * on a notifymiclist type 4, in onDestroy and on re-login in onActivityResult.
	 */
	LiveMediaPlayer micQueueManager;
	ImageView closeView;
	TextView tipView;
	/**
	 * Target of the user card and of the kick, mute, role, follow and mic-queue requests; set by
	 * selectUser and null when the chosen user cannot be found.
	 */
	LiveUser selectedUser;
	/**
	 * Sent with room requests: taken from UserSession when logged in, otherwise from AppConfig's
	 * anonymous account, and replaced after re-login in onActivityResult.
	 */
	String selfUid;
	String selfSid;
	private AlphaAnimation fadeIn;
	private AlphaAnimation fadeOut;
	ImageView rocketIcon;
	BadgeView queueBadge;
	RelativeLayout topPanel;
	TextView muteButton;
	private CircleImageView selectedAvatar;
	private int disabledColor;
	private int enabledColor;
	/**
	 * Set to 0 by onLiveMicClick and to 1 by onRecordMicClick before the input bar opens.
	 */
	int micMode;
	AlertDialog currentDialog;
	int pendingIndex;
	private RelativeLayout contentPanel;
	RelativeLayout headerPanel;
	TextView roomNameView;
	private TextView roomIdView;
	TextView micNameView;
	TextView micStatusView;
	TextView songNameView;
	private TextView toolView1;
	private TextView toolView2;
	TextView favView;
	CircleImageView micAvatar;
	ImageView followSingerButton;
	LinearLayout tabBar;
	RadioGroup tabGroup;
	boolean micOpen;
	private RelativeLayout userCardPanel;
	private RelativeLayout cardPanel;
	private TextView nicknameView;
	private TextView uidView;
	private TextView richLevelView;
	private TextView hotLevelView;
	TextView careButton;
	private TextView reportButton;
	private TextView blockButton;
	private TextView kickButton;
	TextView roleButton;
	/**
	 * Compared with the selected user's chat id in showInputBar; when they match under statuses 0
	 * and 1, the input bar does not open.
	 */
	String ownChatId;
	private Dialog micDialog;
	private LinearLayout dialogBtnTop;
	private LinearLayout dialogBtnMid;
	private LinearLayout dialogBtnBottom;
	TextView dialogTextBottom;
	TextView dialogTextTop;
	ImageLoader imageLoader;
	DisplayImageOptions avatarOptions;
	DisplayImageOptions plainOptions;
	PlayerController playerController;
	private View playerView;
	public LiveUserAdapter micListAdapter;
	public List<GiftBean> giftList;
	/**
	 * Row index in the list named by status; findSelectedUser uses it as a list position, and
	 * findSenderByChatId and findSenderByUid use it as a message index.
	 */
	public int selectedPosition;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Loaded from the enter-room response; connectSocket reads its chat config, showRoomDetails
	 * its name, mic info and fav flag, and its mute flag is read by the mic-click methods and
	 * written by handleMuteNotice.
	 */
	RoomInfo roomInfo;
	private RoomChatConfigInfo chatConfig;
	TabListView tabListView;
	LiveMessageAdapter publicChatAdapter;
	LiveMessageAdapter privateChatAdapter;
	LiveUserListAdapter userAdapter;
	private ImageView iconView1;
	private ImageView iconView2;
	private ImageView iconView3;
	/**
	 * Null until a connection exists; sendCommand and sendChatMessage do nothing while it is null.
	 */
	AsyncSocket socket = null;
	/**
	 * Tab index as mapped in switchTab: 0 public chat, 1 private chat, 2 audience, 3 mic queue.
	 */
	int currentTab = 0;
	String roomId = "";
	/**
	 * Parsed with Integer.parseInt in showUserCard, so it must hold a numeric string before
	 * another user's card is shown.
	 */
	String selfRoleLevel = "";
	/**
	 * uid of the current singer, cleared on a mic-list type 4. It decides between publishing and
	 * listening, and it is sent as roomid in both stream URLs.
	 */
	String singerUid = "";
	private View.OnClickListener clickListener = new LiveRoomClickListener(this);
	int maxQueueUsers = 3;
	public List<LiveUser> queueList = new ArrayList<LiveUser>();
	public List<LiveUser> audienceList = new ArrayList<LiveUser>();
	/**
	 * Holds partial socket text between onSocketData calls until a full packet has arrived.
	 */
	private StringBuilder receiveBuffer = new StringBuilder();
	/**
	 * Status of the last result packet with t="1"; true triggers the join message.
	 */
	private boolean lastResultOk = false;
	/**
	 * Set when a notifyop of type 1 names your uid.
	 */
	boolean kicked = false;
	boolean keepConnected = true;
	/**
	 * Queue index from the last notifyupmicon, sent by requestMicUpdate and syncMicTime.
	 */
	private String micIndex = "";
	String songId = "";
	/**
	 * streamUrl, streamMd5 and streamTime come from notifymicon or from the room's live info, and
	 * buildPublishUrl and buildListenUrl join them.
	 */
	String streamUrl = "";
	/**
	 * Toggle read by handleMicNotice: while it is true, the next mic notice only resets it to
	 * false and triggers no publish or play step.
	 */
	private boolean publishing = false;
	String streamMd5 = "";
	String streamTime = "";
	/**
	 * Created on the thread that builds the activity, so Runnables posted here, such as
	 * countdownTask, hidePanelTask and heartbeatTask, run on that thread's looper.
	 */
	public Handler handler = new Handler();
	int waitSeconds = 10;
	Runnable countdownTask = new MicCountdownTask(this);
	/**
	 * Seconds from the last notifylastmic; refreshMicTime reposts refreshMicTask when it changes.
	 */
	int lastMicTime = 0;
	private Runnable refreshMicTask = new QueueCountdownTask(this);
	int retrySeconds = 10;
	Runnable hidePanelTask = new CountdownRefreshTask(this);
	/**
	 * One slot for each key pic0 to pic4; saveMicPics fills the keys that are present, and
	 * clearMicPics blanks all five.
	 */
	String[] micPics = new String[5];
	Runnable heartbeatTask = new BannerRotateTask(this);
	/**
	 * Source of the current selection, as read by findSelectedUser: 0 public chat by chat id, 1
	 * private chat, 2 audience, 3 mic queue, 5 current singer, 6 public chat by sender uid;
	 * showInputBar also reads 3 and 4.
	 */
	public int status = 0;
	int counter = 0;
	boolean updatingMic = false;
	/**
	 * Reset to 0 with the audience cleared on re-login.
	 */
	public int pageIndex = 0;
	Runnable delayedTask = new PeriodicRefreshTask(this);
	/**
	 * Item labels passed unchanged to the list in showReportDialog; the chosen index goes to
	 * CycleOptionClickListener.
	 */
	private String[] reportReasons = {"\u653f\u6cbb\u3001\u8272\u60c5\u3001\u66b4\u529b\u3001\u8840\u8165",
			"\u5e7f\u544a\uff0c\u5783\u573e\u865a\u5047\u4fe1\u606f", "\u7248\u6743\u95ee\u9898",
			"\u5176\u4ed6\u539f\u56e0", "\u53d6\u6d88"};
	/**
	 * While true, startPlayback starts no RoomLoadThread; a mic-list type 4 clears it.
	 */
	boolean joinRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppConfig's request counter is reset on each entry, before this screen issues its first
		// request.
		AppConfig.resetRequestCounter();
		setContentView(R.layout.activity_live_room);
		// Playback in the main screen is stopped, if that instance exists, so it does not play
		// along with the room.
		if (MainActivity.getInstance() != null)
			MainActivity.getInstance().stopPlaying();
		NotificationHelper.getInstance().cancelAll();
		// Runs before rid is read below; saveRecentRoom reads its own extras from the intent.
		saveRecentRoom();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			roomId = bundle.getString("rid");
		// Switched back off in onDestroy.
		AppConfig.songRequestMode = true;
		// Must come before the LiveGiftController constructor and initViews, which take
		// imageLoader and avatarOptions (initViews passes them on through initAdapters).
		initImageOptions();
		levelFormatter = new LevelSpanBuilder(this);
		roomSession = new LiveGiftController(this, avatarOptions, imageLoader,
				roomId);
		micQueueManager = new LiveMediaPlayer();
		// Listeners are attached before initSession sends the first request.
		micQueueManager.setStateListener(new PlayStateListener(this));
		micQueueManager.setPositionListener(new PositionListener(this));
		roomSession.loadGiftList();
		// initViews runs before initSession, so views and adapters exist before any request is
		// sent.
		initViews();
		initSession();
		// Only created here; onResume acquires it and onPause releases it.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				536870922, "LiveRoomActivity");
		sessionHelper = new LyricViewController(this);
		// Unregistered in onDestroy.
		MobliePhoneState.getInstance().register(this,
				new LiveRoomPhoneListener(this));
	}

	private void saveRecentRoom() {
		// Rooms are only recorded when the activity was not opened with "from" set to "mine".
		if (!"mine".equals(getIntent().getStringExtra("from"))) {
			// Missing extras become empty strings, so the stored record holds no nulls.
			String rid = getIntent().getStringExtra("rid");
			if (rid == null)
				rid = "";
			String roomName = getIntent().getStringExtra("rname");
			if (roomName == null)
				roomName = "";
			String logo = getIntent().getStringExtra("logo");
			if (logo == null)
				logo = "";
			String count = getIntent().getStringExtra("count");
			if (count == null)
				count = "";
			FavRoomInfo favroominfo = new FavRoomInfo();
			favroominfo.setRid(rid);
			// Name and logo are stored URL-encoded.
			favroominfo.setRname(UrlUtils.urlEncode(roomName));
			favroominfo.setOnlinecnt(count);
			favroominfo.setLogo(UrlUtils.urlEncode(logo));
			// The history list is created and saved on first use.
			if (Config.getPersistence().recentRoomHistory == null) {
				Config.getPersistence().recentRoomHistory = new ArrayList();
				Config.savePersistence();
			}
			// remove then add moves an existing equal entry, as FavRoomInfo.equals decides, to the
			// end, so the newest visit is last; with A, B, C saved, entering A again gives B, C,
			// A.
			Config.getPersistence().recentRoomHistory.remove(favroominfo);
			Config.getPersistence().recentRoomHistory.add(favroominfo);
			Config.savePersistence();
			// The oldest entries at the front are dropped until at most ten remain.
			for (; Config.getPersistence().recentRoomHistory.size() > 10; Config
					.getPersistence().recentRoomHistory.remove(0))
				;
			// Saved again after trimming; eleven entries lose index 0 and ten are written.
			Config.savePersistence();
		}
	}

	/**
	 * Each call starts a new ConnectThread bound to this activity.
	 */
	final void startPolling() {
		(new ConnectThread(this)).start();
	}

	protected void initViews() {
		// Shared 500 ms fades reused by animatePanel, hideTopViews and showTopViews.
		fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeIn.setDuration(500L);
		fadeOut.setDuration(500L);
		topPanel = (RelativeLayout) findViewById(R.id.rl_title);
		contentPanel = (RelativeLayout) findViewById(R.id.rl_singer);
		headerPanel = (RelativeLayout) findViewById(R.id.liveroom_progressbar);
		// The two text colours that the card-button helpers switch between.
		disabledColor = getResources().getColor(R.color.white50);
		enabledColor = getResources().getColor(R.color.white);
		closeView = (ImageView) findViewById(R.id.live_image);
		// On API 21 and above the close view draws in a software layer.
		if (Build.VERSION.SDK_INT >= 21) {
			closeView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// One LiveRoomClickListener serves every clickable view here and in the mic dialog,
		// telling them apart by view.
		closeView.setOnClickListener(clickListener);
		tipView = (TextView) findViewById(R.id.live_reverse_time);
		bottomPanel = (RelativeLayout) findViewById(R.id.half_arpha_bg);
		iconView1 = (ImageView) findViewById(R.id.txt_chat);
		iconView2 = (ImageView) findViewById(R.id.txt_gift);
		iconView3 = (ImageView) findViewById(R.id.txt_sing);
		iconView4 = (ImageView) findViewById(R.id.txt_friend);
		iconView1.setOnClickListener(clickListener);
		iconView2.setOnClickListener(clickListener);
		iconView3.setOnClickListener(clickListener);
		iconView4.setOnClickListener(clickListener);
		bottomPanel.setOnClickListener(clickListener);
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);
		rocketIcon = (ImageView) findViewById(R.id.live_rocket_iv);
		rocketIcon.setOnClickListener(clickListener);
		// initHeaderViews also calls initPlayer, so playerController exists once initViews
		// returns.
		initHeaderViews();
		initUserCardViews();
		tabListView = (TabListView) findViewById(R.id.live_tablistview);
		// The tab list is initialised with the bottom bar's height from DisplayUtils.
		tabListView.initialize(this,
				DisplayUtils.getViewHeight(bottomBar));
		tabListView.setRocketView(rocketIcon);
		tabListView.getListView().setOnItemClickListener(
				new UserListItemClickListener(this));
		// initAdapters must come before switchTab, which hands one of the adapters to the list
		// view.
		initTabViews();
		initAdapters();
		switchTab(currentTab);
		inputPanel = (RelativeLayout) findViewById(R.id.FaceRelativeLayout);
		inputController = new InputController(this);
		inputController
				.setOnSendBtnClickListener(new ChatSendClickListener(this));
	}

	private void initHeaderViews() {
		tabBar = (LinearLayout) findViewById(R.id.ll_title_more);
		favView = (TextView) findViewById(R.id.more_room_selection);
		toolView2 = (TextView) findViewById(R.id.more_room_info);
		toolView1 = (TextView) findViewById(R.id.more_room_report);
		roomNameView = (TextView) findViewById(R.id.title_name);
		roomIdView = (TextView) findViewById(R.id.title_num);
		micNameView = (TextView) findViewById(R.id.singer_name);
		songNameView = (TextView) findViewById(R.id.singer_songname);
		micStatusView = (TextView) findViewById(R.id.singer_outmic);
		micAvatar = (CircleImageView) findViewById(R.id.singer_icon);
		followSingerButton = (ImageView) findViewById(R.id.collection);
		// The singer follow button carries an Integer tag that starts at 0.
		followSingerButton.setTag(Integer.valueOf(0));
		findViewById(R.id.title_back).setOnClickListener(clickListener);
		findViewById(R.id.title_more).setOnClickListener(clickListener);
		followSingerButton.setOnClickListener(clickListener);
		toolView1.setOnClickListener(clickListener);
		favView.setOnClickListener(clickListener);
		toolView2.setOnClickListener(clickListener);
		micStatusView.setOnClickListener(clickListener);
		micAvatar.setOnClickListener(clickListener);
		initPlayer();
	}

	private void initTabViews() {
		audienceTab = (RadioButton) findViewById(R.id.rb_audience);
		queueTab = (RadioButton) findViewById(R.id.rb_sing);
		queueBadge = (BadgeView) findViewById(R.id.bagdeview_pri);
		// All four badges start hidden; only the queue badge is kept in a field.
		queueBadge.setVisibility(View.INVISIBLE);
		findViewById(R.id.bagdeview_pub).setVisibility(View.INVISIBLE);
		findViewById(R.id.bagdeview_singer).setVisibility(View.INVISIBLE);
		findViewById(R.id.bagdeview_audience).setVisibility(View.INVISIBLE);
		tabGroup = (RadioGroup) findViewById(R.id.chatroom_radiogroup);
		tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
	}

	private void initUserCardViews() {
		userCardPanel = (RelativeLayout) findViewById(R.id.rl_userinfo);
		cardPanel = (RelativeLayout) findViewById(R.id.rl_userinfo_halfbg);
		nicknameView = (TextView) findViewById(R.id.userinfo_name);
		uidView = (TextView) findViewById(R.id.userinfo_num);
		richLevelView = (TextView) findViewById(R.id.userinfo_rich);
		hotLevelView = (TextView) findViewById(R.id.userinfo_renqi);
		careButton = (TextView) findViewById(R.id.userinfo_care);
		reportButton = (TextView) findViewById(R.id.userinfo_pubchat);
		blockButton = (TextView) findViewById(R.id.userinfo_prichat);
		kickButton = (TextView) findViewById(R.id.userinfo_out);
		roleButton = (TextView) findViewById(R.id.userinfo_upgrade);
		muteButton = (TextView) findViewById(R.id.userinfo_nospeak);
		selectedAvatar = (CircleImageView) findViewById(R.id.userinfo_icon);
		cardPanel.setOnClickListener(clickListener);
		careButton.setOnClickListener(clickListener);
		reportButton.setOnClickListener(clickListener);
		blockButton.setOnClickListener(clickListener);
		kickButton.setOnClickListener(clickListener);
		roleButton.setOnClickListener(clickListener);
		muteButton.setOnClickListener(clickListener);
		selectedAvatar.setOnClickListener(clickListener);
	}

	/**
	 * The card shows the user held in selectedUser. Your own card disables every action, while for
	 * others the management buttons are enabled only when your role level is numerically higher
	 * than theirs.
	 */
	public void showUserCard() {
		if (selectedUser == null) {
			ToastUtils.showShortText("\u7528\u6237\u5DF2\u7ECF\u9000\u51FA\u623F\u95F4");
			return;
		}
		userCardPanel.setVisibility(View.VISIBLE);
		// The photo is loaded with avatarOptions, so a missing or failed image shows the default
		// avatar.
		imageLoader.displayImage(selectedUser.getPhoto(), selectedAvatar, avatarOptions);
		nicknameView.setText(selectedUser.getNickname());
		uidView.setText((new StringBuilder()).append("ID\uFF1A")
				.append(selectedUser.getUid()).toString());
		richLevelView.setText(levelFormatter.buildWealthSpanFromString(selectedUser.getRichlevel()));
		hotLevelView.setText(levelFormatter.buildPopularitySpanFromString(selectedUser.getHotlevel()));
		// Your own card is recognised by comparing with UserSession's uid, not with selfUid.
		boolean selected = selectedUser.getUid().equals(
				UserSession.getUid()) ? true : false;
		if (selected)
			setCardButtonsDisabled(true);
		else {
			// Everything is enabled first, and the role check below then turns the three manage
			// buttons off again when your role is not higher.
			setCardButtonsDisabled(false);
			if (selectedUser.isCare())
				careButton.setText("\u5DF2\u5173\u6CE8");
			else
				careButton.setText("\u5173\u6CE8");
			// A role that is neither admin nor normal leaves the role button's earlier text in
			// place.
			if (selectedUser.getRole().equals(AppConfig.roleAdmin))
				roleButton.setText("\u64A4\u9500\u7BA1\u7406\u5458");
			else if (selectedUser.getRole().equals(AppConfig.roleNormal))
				roleButton.setText("\u5C01\u4E3A\u7BA1\u7406\u5458");
			if (selectedUser.isNOSpeek())
				muteButton.setText("\u6062\u590D");
			else
				muteButton.setText("\u7981\u8A00");
			// only a higher role may manage the selected user
			if (Integer.parseInt(selfRoleLevel) > Integer.parseInt(selectedUser.getRole()))
				enableManageButtons();
			else
				disableManageButtons();
		}
	}

	public void hideUserCard() {
		userCardPanel.setVisibility(View.GONE);
	}

	private void enableManageButtons() {
		kickButton.setEnabled(true);
		roleButton.setEnabled(true);
		muteButton.setEnabled(true);
		kickButton.setTextColor(enabledColor);
		roleButton.setTextColor(enabledColor);
		muteButton.setTextColor(enabledColor);
	}

	private void disableManageButtons() {
		kickButton.setEnabled(false);
		roleButton.setEnabled(false);
		muteButton.setEnabled(false);
		kickButton.setTextColor(disabledColor);
		roleButton.setTextColor(disabledColor);
		muteButton.setTextColor(disabledColor);
	}

	/**
	 * true greys out all six card actions; false enables all six, and the caller narrows the
	 * manage buttons afterwards.
	 */
	private void setCardButtonsDisabled(boolean disabled) {
		if (disabled) {
			careButton.setEnabled(false);
			reportButton.setEnabled(false);
			blockButton.setEnabled(false);
			careButton.setTextColor(disabledColor);
			reportButton.setTextColor(disabledColor);
			blockButton.setTextColor(disabledColor);
			disableManageButtons();
		} else {
			careButton.setEnabled(true);
			reportButton.setEnabled(true);
			blockButton.setEnabled(true);
			careButton.setTextColor(enabledColor);
			reportButton.setTextColor(enabledColor);
			blockButton.setTextColor(enabledColor);
			enableManageButtons();
		}
	}

	/**
	 * Content is URL-encoded twice before ChatMessageUtil.sendChatText; the sequence only advances
	 * when a socket exists, so no number is used while disconnected.
	 */
	void sendCommand(String command, String content) {
		if (socket != null) {
			requestSeq++;
			ChatMessageUtil.sendChatText(requestSeq, socket, command,
					UrlUtils.urlEncode(UrlUtils.urlEncode(content)));
		}
	}

	/**
	 * Same double encoding and sequence step as sendCommand, but sent as channel text tagged with
	 * roomId.
	 */
	final void sendChatMessage(String command, String content) {
		if (socket != null) {
			requestSeq++;
			ChatMessageUtil.sendChannelText(requestSeq, socket, command,
					UrlUtils.urlEncode(UrlUtils.urlEncode(content)), roomId);
		}
	}

	/**
	 * Used when no one is logged in and no guest uid is cached; GuestAccountHandler receives the
	 * reply.
	 */
	final void requestSession() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildAnonyUserUrl(), this,
				new GuestAccountHandler(this));
	}

	final void loadRoomInfo() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildEnterRoomUrl(roomId, "",
						selfUid, selfSid),
				this,
				new LiveRoomEnterHandler(this));
	}

	/**
	 * Three cases: a logged-in user uses UserSession's credentials, a cached guest uses
	 * AppConfig's anonymous uid and sid, and otherwise a guest account is requested and
	 * loadRoomInfo is not called here.
	 */
	private void initSession() {
		if (UserSession.isLoggedIn()) {
			selfUid = UserSession.getUid();
			selfSid = UserSession.getSid();
			loadRoomInfo();
		} else if (TextUtils.isEmpty(AppConfig.anonymousUid))
			requestSession();
		else {
			selfUid = AppConfig.anonymousUid;
			selfSid = AppConfig.anonymousSid;
			loadRoomInfo();
		}
	}

	final void loadAudience() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildGetRoomUserUrl(roomId,
						selfUid, selfSid),
				this,
				new LiveRoomAudienceResponseHandler(this));
	}

	/**
	 * Handles every complete packet in the buffer and leaves any trailing partial packet for the
	 * next call; view changes go through runOnUiThread, so this parsing can run off the main
	 * thread.
	 */
	public void onSocketData(String data) {
		receiveBuffer.append(data);
		Logger.debug("LiveRoomActivity", "\u957F\u8FDE\u63A5\u83B7\u53D6\u5230\u7684\uFF1A" + data);
		// every message from the chat server ends with "</resp>\r\n"
		while (true) {
			int endIndex = receiveBuffer.indexOf("</resp>\r\n");
			// With no terminator (-1), or one at position 0, the method waits for more data.
			if (endIndex <= 0)
				return;
			// The terminator is 9 characters, so one found at index 40 gives length 49: the first
			// 49 characters form the packet and the rest stays buffered.
			int length = endIndex + "</resp>\r\n".length();
			String packet = receiveBuffer.substring(0, length);
			receiveBuffer.delete(0, length);
			// A packet that does not start with "<resp" has already left the buffer and is
			// dropped.
			if (packet.indexOf("<resp") == 0) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// Doctype declarations are refused where the parser supports this feature; if
					// it does not, the exception is ignored and parsing goes on.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
				}
				try {
					Element element = factory.newDocumentBuilder()
							.parse(new ByteArrayInputStream(packet.getBytes("utf8"))).getDocumentElement();
					// The root's first child picks the branch: a result element, or else the text
					// that is read below as the message value.
					Node node = element.getFirstChild();
					if ("result".equals(node.getNodeName())) {
						// Only results with t="1" act: an ok status is stored and triggers the
						// join message for roomInfo, and any other t is read and dropped.
						String resultType = element.getAttribute("t");
						boolean flag = "ok"
								.equals(element.getFirstChild().getAttributes().getNamedItem("status")
										.getNodeValue());
						if ("1".equals(resultType)) {
							lastResultOk = flag;
							if (lastResultOk) {
								requestSeq++;
								ChatMessageUtil.sendJoinMessage(2, socket, roomInfo);
							}
							continue;
						}
						if ("0".equals(resultType)) {
						}
						continue;
					}
					// Other packets need all four attributes c, t, f and n; n becomes the name, f
					// the sender and t the message kind.
					if (element.hasAttribute("c") && element.hasAttribute("t")
							&& element.hasAttribute("f") && element.hasAttribute("n")) {
						element.getAttribute("c");
						String name = element.getAttribute("n");
						String from = element.getAttribute("f");
						String messageType = element.getAttribute("t");
						String value = node.getNodeValue();
						// A message of any other kind whose text contains "cmd=" is handled as a
						// command anyway.
						if (!messageType.equalsIgnoreCase("0") && value.contains("cmd=")) {
							messageType = "0";
						}
						if (messageType.equalsIgnoreCase("0")) {
							// Command text is turned into JSON; notifyenter is matched with exact
							// case, and the other cmd names ignore case.
							JSONObject jsonobject = ChatMessageUtil.parseMessageToJson(name, value);
							String cmd = jsonobject.getString("cmd");
							if (!TextUtils.isEmpty(cmd)) {
								if (cmd.equals("notifyenter")) {
									// Event codes for handleUserEvent: 1 enter, 0 exit, 2 role
									// change; on exit the notice is relayed before the user is
									// removed.
									handleUserEvent(jsonobject, 1);
									handleUserNotice(jsonobject, false);
									continue;
								}
								if (cmd.equalsIgnoreCase("notifygift")) {
									handleUserNotice(jsonobject, false);
									continue;
								}
								if (cmd.equalsIgnoreCase("notifyexit")) {
									handleUserNotice(jsonobject, true);
									handleUserEvent(jsonobject, 0);
									continue;
								}
								if (cmd.equalsIgnoreCase("notifyrole")) {
									handleUserEvent(jsonobject, 2);
									handleUserNotice(jsonobject, false);
									continue;
								}
								if (cmd.equalsIgnoreCase("notifymiclist")) {
									handleUserNotice(jsonobject, false);
									updateMicList(ChatMessageUtil.parseMicList(value));
									// Type 4 tears the mic down: player released, publisher
									// closed, singer and flags cleared, pictures blanked,
									// refreshMicTask cancelled, the UI reset and the viewer
									// refreshed; the logs only record whether the publisher still
									// reports a connection after close.
									if (jsonobject.getString("type").equals("4")) {
										micQueueManager.release();
										RtmpPublisher.getInstance().close();
										if (RtmpPublisher.getInstance().isConnected()) {
											Log.i("LiveRoomActivity_TEST", "\u672A\u91CA\u653E\u5F7B\u5E95");
										} else {
											Log.i("LiveRoomActivity_TEST", "\u91CA\u653E\u6210\u529F");
										}
										singerUid = "";
										joinRequested = false;
										publishing = false;
										clearMicPics();
										handler.removeCallbacks(refreshMicTask);
										refreshRoomUi();
										new PlayerStopThread(this).start();
										refreshViewer();
									}
									continue;
								}
								if (cmd.equalsIgnoreCase("notifyupmicon")) {
									handleUpMicNotice(jsonobject);
									continue;
								}
								if (cmd.equalsIgnoreCase("notifymicon")) {
									handleMicNotice(jsonobject);
									continue;
								}
								if (cmd.equalsIgnoreCase("notifytotalgift")) {
									handleUserNotice(jsonobject, false);
									continue;
								}
								if (cmd.equalsIgnoreCase("notifyop")) {
									// Type 1 aimed at your uid marks you as kicked and shows a
									// tip; every notifyop is also relayed and passed to
									// handleMuteNotice.
									if (jsonobject.getString("type").equals("1")
											&& jsonobject.getString("tid").equals(UserSession.getUid())) {
										kicked = true;
										showTip("\u60A8\u5DF2\u7ECF\u88AB\u8E22\u51FA\u623F\u95F4\u4E86");
									}
									handleUserNotice(jsonobject, false);
									handleMuteNotice(jsonobject);
									continue;
								}
								if (cmd.equalsIgnoreCase("notifyroominfo")) {
									handleRoomInfoNotice(jsonobject);
									continue;
								}
								if ("notifylastmic".equalsIgnoreCase(cmd)) {
									String lastMic = jsonobject.getString("lastmic");
									// A lastmic value that is not an integer is ignored and
									// lastMicTime keeps its value.
									if (LevelUtil.isInteger(lastMic)) {
										lastMicTime = Integer.parseInt(lastMic);
										refreshMicTime();
									}
								}
							}
							continue;
						}
						// Kind 1 is channel chat relayed as a notice, kind 2 is a private message,
						// and any other kind is dropped.
						if (messageType.equalsIgnoreCase("1")) {
							handleUserNotice(ChatMessageUtil.buildChannelJson(name, from, value), false);
							continue;
						}
						if (messageType.equalsIgnoreCase("2")) {
							handlePrivateMessage(ChatMessageUtil.buildPrivateMsgJson(name, from, value));
						}
					}
				} catch (Exception exception) {
					// Any failure, such as a missing attribute or JSON key, loses only this
					// packet; the loop then goes on with the rest of the buffer.
					exception.printStackTrace();
				}
			}
		}
	}

	private void refreshViewer() {
		runOnUiThread(new RoomTaskRunnable(this));
	}

	/**
	 * roomInfo must already be loaded; the port arrives as a string and Integer.valueOf throws
	 * before connecting if it is not numeric.
	 */
	final void connectSocket() {
		chatConfig = roomInfo.getChatroom();
		SocketManager.getInstance().connect(chatConfig.getIp(),
				Integer.valueOf(chatConfig.getPort()).intValue(),
				new RoomConnectCallback(this));
	}

	private void onPublishStarted() {
		runOnUiThread(new RecordPermissionRunnable(this));
	}

	final void tryStartPlayer() {
		startPlayback();
	}

	void handlePrivateMessage(JSONObject jsonobject) {
		runOnUiThread(new UserListUpdateRunnable(this, jsonobject));
	}

	/**
	 * An id above AppConfig.maxUserId ends handling with nothing posted, and an id equal to
	 * selfUid also posts SelfNoticeRunnable; the notice is posted when there is no id or it cannot
	 * be read.
	 */
	void handleUserNotice(JSONObject jsonobject, boolean flag) {
		if (!jsonobject.isNull("id"))
			try {
				String id = jsonobject.getString("id");
				if (isStaleMessage(id))
					return;
				if (id.equals(selfUid))
					runOnUiThread(new SelfNoticeRunnable(this));
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
		runOnUiThread(new RoomMessageUpdateRunnable(this, flag, jsonobject));
	}

	/**
	 * Type 2 mutes the target tid and types 3 and 5 unmute it; for your own uid, roomInfo's mute
	 * flag becomes "1" or "0", which the mic-click methods check. Every audience entry with that
	 * uid is updated, and a missing key silently ends the update.
	 */
	private void handleMuteNotice(JSONObject jsonobject) {
		try {
			if (jsonobject.getString("type").equals("2")) {
				if (jsonobject.getString("tid").equals(UserSession.getUid()))
					roomInfo.setMute("1");
				for (int k = 0; k < userAdapter.getUsers().size(); k++) {
					if (jsonobject.getString("tid").equals(
							userAdapter.getUsers().get(k).getUid()))
						userAdapter.getUsers().get(k).setNOSpeek(true);
				}
			} else if (jsonobject.getString("type").equals("3")
					|| jsonobject.getString("type").equals("5")) {
				if (jsonobject.getString("tid").equals(UserSession.getUid()))
					roomInfo.setMute("0");
				for (int l = 0; l < userAdapter.getUsers().size(); l++) {
					if (jsonobject.getString("tid").equals(
							userAdapter.getUsers().get(l).getUid()))
						userAdapter.getUsers().get(l).setNOSpeek(false);
				}
			}
		} catch (JSONException jsonexception) {
		}
	}

	private void updateMicList(List<LiveUser> list) {
		runOnUiThread(new MicQueueUpdateRunnable(this, list));
	}

	/**
	 * If a key is missing, the fields after it keep their earlier values and uid stays empty, so
	 * nothing is posted; RoomRefreshRunnable only runs when the uid is yours.
	 */
	private void handleUpMicNotice(JSONObject jsonobject) {
		String uid = "";
		try {
			micIndex = jsonobject.getString("idx");
			uid = jsonobject.getString("uid");
			songId = jsonobject.getString("songid");
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		if (uid.equals(UserSession.getUid()))
			runOnUiThread(new RoomRefreshRunnable(this));
	}

	/**
	 * synchronized on the activity, so two mic notices cannot interleave their writes to the
	 * stream fields and publishing.
	 */
	private synchronized void handleMicNotice(JSONObject jsonobject) {
		try {
			// Pictures and stream fields are stored before the publishing check, so they update
			// even when the notice triggers nothing else; a missing key stops the assignments
			// after it.
			saveMicPics(jsonobject);
			streamMd5 = jsonobject.getString("md5");
			streamTime = jsonobject.getString("tm");
			streamUrl = jsonobject.getString("url");
			singerUid = jsonobject.getString("uid");
		} catch (JSONException jsonexception) {
		}
		// Example: with publishing false, a "publish" notice for another user sets it true, relays
		// the notice and posts RtmpDownRunnable; the next mic notice then only sets publishing
		// back to false.
		if (publishing) {
			publishing = false;
			Log.i("LiveRoomActivity", "cao gortmpUP_\u5C4F\u853D\u64AD\u653E\u5668");
		} else {
			try {
				if (jsonobject.getString("op").equals("publish"))
					publishing = true;
				else
					publishing = false;
				if (jsonobject.getString("uid").equals(UserSession.getUid())) {
					onPublishStarted();
					Log.i("LiveRoomActivity", "cao gortmpUP()");
				} else {
					handleUserNotice(jsonobject, false);
					runOnUiThread(new RtmpDownRunnable(this));
				}
			} catch (JSONException jsonexception1) {
				jsonexception1.printStackTrace();
			}
		}
	}

	private void handleRoomInfoNotice(JSONObject jsonobject) {
		runOnUiThread(new RoomInfoUpdateRunnable(this, jsonobject));
	}

	/**
	 * The dialog cannot be cancelled, so one of its two buttons must be pressed; countdownTask is
	 * posted one second later, and currentDialog keeps the dialog for other code.
	 */
	final void showSingPrompt() {
		if (!isDestroyed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setPositiveButton("\u6F14\u5531",
					new EndSingConfirmListener(this));
			builder.setNegativeButton("\u653E\u5F03",
					new EndSingDialogListener(this));
			currentDialog = builder.create();
			currentDialog.setTitle("\u63D0\u793A");
			currentDialog
					.setMessage("\u4eb2\uff0c\u8be5\u8f6e\u5230\u4f60\u4e0a\u4e86\uff0c\u8bf7\u572810\u79d2\u5185\u53bb\u6f14\u5531\uff0c\u5426\u5219\u5c31\u8981\u91cd\u65b0\u6392\u9ea6\u4e86\u2014\u653e\u5f03");
			handler.postDelayed(countdownTask, 1000L);
			currentDialog.show();
		}
	}

	/**
	 * The positive button goes to SelectOptionListener and the negative to CancelDialogListener.
	 */
	final void showLeaveMicDialog() {
		if (!isDestroyed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setPositiveButton("\u786E\u5B9A",
					new SelectOptionListener(this));
			builder.setNegativeButton("\u53D6\u6D88",
					new CancelDialogListener(this));
			currentDialog = builder.create();
			currentDialog.setTitle("\u63D0\u793A");
			currentDialog
					.setMessage("\u60A8\u786E\u5B9A\u4E0B\u9EA6\u5417\uFF1F");
			currentDialog.show();
		}
	}

	final void refreshQueue() {
		// Posts ShowUnstableNetworkToast on the UI thread.
		runOnUiThread(new ShowUnstableNetworkToast(this));
	}

	final void showExitDialog() {
		if (!isDestroyed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Unlike the mic prompts, this dialog can be cancelled.
			builder.setCancelable(true);
			builder.setPositiveButton("\u786E\u5B9A",
					new ExitRoomDialogListener(this));
			builder.setNegativeButton("\u53D6\u6D88",
					new DismissDialogListener(this));
			currentDialog = builder.create();
			currentDialog.setTitle("\u63D0\u793A");
			currentDialog
					.setMessage("\u60A8\u786E\u5B9A\u9000\u51FA\u623F\u95F4\u5417\uFF1F");
			currentDialog.show();
		}
	}

	void showTip(String tip) {
		runOnUiThread(new ShowMessageDialogTask(this, tip));
	}

	private void refreshRoomUi() {
		runOnUiThread(new ClearTimerTask(this));
	}

	/**
	 * Only keys that are present and non-null overwrite slots; a notice with just pic0 and pic3
	 * changes slots 0 and 3 and keeps the others.
	 */
	private void saveMicPics(JSONObject jsonobject) throws JSONException {
		if (jsonobject != null) {
			for (int index = 0; index < 5; index++) {
				if (!jsonobject.isNull("pic" + index)) {
					String pic = jsonobject.getString("pic" + index);
					micPics[index] = pic;
				}
			}
		}
	}

	private void clearMicPics() {
		for (int index = 0; index < 5; index++) {
			micPics[index] = "";
		}
		// The arrays are blanked on the calling thread; ResetImageTask then runs on the UI thread.
		runOnUiThread(new ResetImageTask(this));
	}

	private synchronized void handleUserEvent(JSONObject jsonobject, int eventType) {
		// The JSON is mapped onto LiveUser with fastjson; a non-empty id is copied into uid
		// because the list lookups match on uid.
		LiveUser user = JSON.parseObject(jsonobject.toString(), LiveUser.class);
		if (!TextUtils.isEmpty(user.getId())) {
			user.setUid(user.getId());
		}
		runOnUiThread(new UserListUpdateTask(this, eventType, user));
	}

	final void updateAudienceCount() {
		// Example: 1000 shows the capped label and 999 shows the number.
		if (audienceCount > 999)
			audienceTab.setText("\u89c2\u4f17999+");
		else
			audienceTab.setText("\u89c2\u4f17" + audienceCount);
	}

	void updateQueueCount(int count) {
		// Counts above 99 are capped, so 120 shows the capped label.
		if (count > 99)
			queueTab.setText("\u6392\u9ea699+");
		else
			queueTab.setText("\u6392\u9ea6" + count);
	}

	public void showPanel() {
		// Acts only when the panel is GONE, and first cancels a pending hidePanelTask.
		if (bottomPanel != null && bottomPanel.getVisibility() == View.GONE) {
			handler.removeCallbacks(hidePanelTask);
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}

	public void hidePanel() {
		if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
			// hidePanelTask is posted at once; showPanel cancels it if it is still queued.
			handler.post(hidePanelTask);
		}
	}

	/** Fades a panel in (type 0) or out (other types). */
	public void animatePanel(View panel, int type) {
		panel.startAnimation(type == 0 ? fadeIn : fadeOut);
	}

	final void showInputBar() {
		// Statuses 0 and 1 need a selected user other than you; status 2 uses selectedUser without
		// those checks, status 4 clears the hint and status 3 keeps the last hint.
		if (status == 0) {
			if (selectedUser == null) {
				ToastUtils.showShortText("\u7528\u6237\u5DF2\u7ECF\u9000\u51FA\u623F\u95F4");
				return;
			}
			if (selectedUser.getChatid().equals(ownChatId))
				return;
			inputController.getInputEditText().setHint((new StringBuilder()).append("\u5BF9 ")
					.append(selectedUser.getNickname()).append(" \u8BF4\uFF1A")
					.toString());
		} else if (status == 1) {
			if (selectedUser == null) {
				ToastUtils.showShortText("\u7528\u6237\u5DF2\u7ECF\u9000\u51FA\u623F\u95F4");
				return;
			}
			if (selectedUser.getChatid().equals(ownChatId))
				return;
			inputController.getInputEditText().setHint((new StringBuilder()).append("\u5BF9 ")
					.append(selectedUser.getNickname()).append(" \u8BF4\uFF1A")
					.toString());
		} else if (status == 2)
			inputController.getInputEditText().setHint((new StringBuilder()).append("\u5BF9 ")
					.append(selectedUser.getNickname()).append(" \u8BF4\uFF1A")
					.toString());
		else if (status != 3 && status == 4)
			inputController.getInputEditText().setHint("");
		// Whatever the status, the list expands, the input shows with its keyboard and the panel
		// is shown.
		tabListView.expand();
		inputPanel.setVisibility(View.VISIBLE);
		inputController.showKeyboard();
		showPanel();
	}

	final void hideInputBar() {
		if (inputPanel.getVisibility() == View.VISIBLE) {
			inputController.setInputText("");
			inputPanel.setVisibility(View.GONE);
			inputController.hideKeyboard();
			inputController.hideEmojiPanel();
		}
		// The panel is hidden even when the input bar was already closed.
		hidePanel();
	}

	final void onLiveMicClick() {
		// checkLoggedIn is true for a guest, so the body only runs when logged in; the else
		// belongs to the mute check, so a muted user gets a toast and the others open private chat
		// input.
		if (!checkLoggedIn())
			if ("1".equals(roomInfo.getMute()))
				ToastUtils.showShortText("\u60A8\u5DF2\u7ECF\u88AB\u7981\u8A00\u4E86\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
			else {
				micMode = 0;
				tabGroup.check(R.id.rb_prichat);
				hideUserCard();
				showInputBar();
			}
	}

	final void onRecordMicClick() {
		// Same gate as onLiveMicClick, but with mode 1 and the rb_pubchat tab.
		if (!checkLoggedIn())
			if ("1".equals(roomInfo.getMute()))
				ToastUtils.showShortText("\u60A8\u5DF2\u7ECF\u88AB\u7981\u8A00\u4E86\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
			else {
				micMode = 1;
				tabGroup.check(R.id.rb_pubchat);
				hideUserCard();
				showInputBar();
			}
	}

	final void showRoomDetails() {
		// hidePanelTask is scheduled one second ahead.
		handler.postDelayed(hidePanelTask, 1000L);
		roomNameView.setText(roomInfo.getRoomname());
		roomIdView.setText((new StringBuilder()).append("\u623F\u95F4\u53F7\uFF1A")
				.append(roomId).toString());
		if (roomInfo.getMicinfo() != null) {
			try {
				// Mic info is turned back into JSON so saveMicPics can read its pic keys.
				saveMicPics(new JSONObject(JSON.toJSONString(roomInfo
						.getMicinfo())));
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			LiveUser liveuser = roomInfo.getMicinfo().getUser();
			if (liveuser != null) {
				micNameView.setText(liveuser.getNickname());
				imageLoader.displayImage(
						UrlUtils.withImageSize(
								liveuser.getPhoto(), 's'), micAvatar,
						avatarOptions);
				songNameView.setText(roomInfo.getMicinfo().getSongname());
				singerUid = liveuser.getUid();
				// If you are the singer, a publish address is requested; otherwise the live info,
				// when present, fills the stream fields before tryStartPlayer, so buildListenUrl
				// can use them.
				if (liveuser.getUid().equals(UserSession.getUid()))
					requestPublishStart();
				else {
					if (roomInfo.getMicinfo().getLive() != null) {
						streamMd5 = roomInfo.getMicinfo().getLive().getMd5();
						streamTime = roomInfo.getMicinfo().getLive().getTm();
						streamUrl = roomInfo.getMicinfo().getLive().getUrl();
						tryStartPlayer();
					}
				}
			}
		}
		// An empty fav leaves the label unchanged; "0" gets one label and any other value the
		// other.
		if (!TextUtils.isEmpty(roomInfo.getFav())) {
			if (roomInfo.getFav().equals("0"))
				favView.setText("\u6536\u85CF\u623F\u95F4");
			else
				favView.setText("\u53D6\u6D88\u6536\u85CF");
		}
	}

	/**
	 * Operation "1" requests the publish address and "2" the play address, both for the current
	 * singer's uid.
	 */
	private void requestPublishStart() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildLiveSigUrl(roomId, singerUid,
						selfUid, selfSid, "1"),
				this,
				new PublishUrlCallback(this));
	}

	final void requestPlayUrl() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildLiveSigUrl(roomId, singerUid,
						selfUid, selfSid, "2"),
				this,
				new PlayUrlCallback(this));
	}

	/**
	 * role is both sent and handed to AdminSetCallback; selectedUser must be non-null because
	 * getSelectedUid reads it.
	 */
	void requestManageUser(final String role) {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildOpRoomUserRoleUrl(roomId,
						getSelectedUid(), role, selfUid, selfSid),
				this,
				new AdminSetCallback(this, role));
	}

	final void requestUnfollowSelectedUser() {
		// Follow requests use UserSession's credentials rather than selfUid and selfSid.
		NetworkRequestUtil.getAsync(
				KsingUrls.buildCancelAttUrl(
						getSelectedUid(),
						UserSession.getUid(),
						UserSession.getSid()),
				this,
				new UnfollowCallback(this));
	}

	final void requestUnfollowSinger() {
		// Same request as requestUnfollowSelectedUser, aimed at the current singer.
		NetworkRequestUtil.getAsync(
				KsingUrls.buildCancelAttUrl(
						singerUid,
						UserSession.getUid(),
						UserSession.getSid()),
				this,
				new UnfollowSingerCallback(this));
	}

	final void requestFollowSelectedUser() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildPayAttUrl(
						getSelectedUid(),
						UserSession.getUid(),
						UserSession.getSid()),
				this,
				new FollowCallback(this));
	}

	final void requestFollowSinger() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildPayAttUrl(
						singerUid,
						UserSession.getUid(),
						UserSession.getSid()),
				this,
				new FollowSingerCallback(this));
	}

	/**
	 * Reads fcid from the message at selectedPosition and returns the first audience entry with
	 * that chat id, or null; if the key is missing, chatId stays empty.
	 */
	private LiveUser findSenderByChatId(LiveMessageAdapter adapter) {
		String chatId = "";
		try {
			chatId = adapter.getMessages().get(selectedPosition).getString("fcid");
		} catch (JSONException jsonexception) {
		}
		LiveUser user;
		for (int k = 0; k < userAdapter.getUsers().size(); k++) {
			if (userAdapter.getUsers().get(k).getChatid().equals(chatId)) {
				user = userAdapter.getUsers().get(k);
				return user;
			}
		}
		user = null;
		return user;
	}

	/**
	 * Same lookup as findSenderByChatId, matching the message's fid against uid.
	 */
	private LiveUser findSenderByUid(LiveMessageAdapter adapter) {
		String uid = "";
		try {
			uid = adapter.getMessages().get(selectedPosition).getString("fid");
		} catch (JSONException jsonexception) {
		}
		LiveUser user;
		for (int k = 0; k < userAdapter.getUsers().size(); k++) {
			if (userAdapter.getUsers().get(k).getUid().equals(uid)) {
				user = userAdapter.getUsers().get(k);
				return user;
			}
		}
		user = null;
		return user;
	}

	final LiveUser findUserByUid(String uid) {
		List<LiveUser> list = userAdapter.getUsers();
		LiveUser user;
		// A null user list is treated as empty, so the result is null.
		for (int k = 0; k < (list == null ? 0 : list.size()); k++) {
			if (list.get(k).getUid().equals(uid)) {
				user = list.get(k);
				return user;
			}
		}
		user = null;
		return user;
	}

	final String getSelectedUid() {
		// Requires selectedUser to be non-null.
		return selectedUser.getUid();
	}

	final LiveUser findSelectedUser() {
		LiveUser user = null;
		// Case 2 only takes positions below the count minus one, case 3 reads the entry one before
		// selectedPosition, and any status without a case gives null.
		switch (status) {
			case 0:
				user = findSenderByChatId(publicChatAdapter);
				break;
			case 1:
				user = findSenderByChatId(privateChatAdapter);
				break;
			case 2:
				if (selectedPosition < userAdapter.getCount() - 1) {
					user = userAdapter.getUsers().get(selectedPosition);
				}
				break;
			case 3:
				if (selectedPosition < micListAdapter.getCount()) {
					user = micListAdapter.getUsers().get(selectedPosition - 1);
				}
				break;
			case 5:
				user = findUserByUid(singerUid);
				break;
			case 6:
				user = findSenderByUid(publicChatAdapter);
				break;
			default:
				break;
		}
		return user;
	}

	public void selectUser() {
		// A null result makes showUserCard show a toast instead of the card.
		selectedUser = findSelectedUser();
		showUserCard();
	}

	final void requestKickSelectedUser() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildKickRoomUrl(roomId, getSelectedUid()),
				this,
				new KickUserResponseHandler(this));
	}

	final void requestUserOperation(String type) {
		// type is also passed to MuteUserResponseHandler.
		NetworkRequestUtil.getAsync(
				KsingUrls.buildOpRoomUserChatUrl(roomId, getSelectedUid(), type),
				this,
				new MuteUserResponseHandler(this, type));
	}

	final void requestMicQueueOperation(String type) {
		// Uses the selected user's uid and queue idx.
		NetworkRequestUtil.getAsync(
				KsingUrls.buildUpdateMicListUrl(roomId, selectedUser.getUid(), type, selectedUser.getIdx()),
				this,
				new OperationResponseHandler(this));
	}

	final void requestKickFromMic() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildKickMicUrl(roomId, selectedUser.getUid(), selectedUser.getIdx()),
				this,
				new RemoveFromMicResponseHandler(this));
	}

	/**
	 * Room operation type "1" collects the room and type "2" uncollects it.
	 */
	final void requestCollectRoom() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildRoomOptypeUrl(
						roomId,
						selfUid,
						selfSid,
						"1"),
				this,
				new CollectRoomResponseHandler(this));
	}

	final void requestUncollectRoom() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildRoomOptypeUrl(
						roomId,
						selfUid,
						selfSid,
						"2"),
				this,
				new UncollectRoomResponseHandler(this));
	}

	final void loadMicQueue() {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildMicListUrl(
						roomId,
						selfUid,
						selfSid), this, new MicListResponseHandler(this));
	}

	final void requestMicUpdate(final String micAction) {
		// updatingMic is set before the request goes out; micIndex comes from the last
		// notifyupmicon.
		updatingMic = true;
		NetworkRequestUtil.getAsync(
				KsingUrls.buildUpdateMicInfoUrl(
						roomId,
						micAction, micIndex),
				this,
				new MicQueueResponseHandler(this, micAction));
	}

	final boolean isStaleMessage(String id) {
		// True when the numeric id is above AppConfig.maxUserId, such as "120" with a maximum of
		// 100; an id that is not numeric throws NumberFormatException.
		return Integer.parseInt(id) > AppConfig.maxUserId;
	}

	void syncMicTime(int seconds) {
		NetworkRequestUtil.getAsync(
				KsingUrls.buildRoomCmdUrl(
						"syncmictime",
						roomId,
						micIndex, seconds),
				this,
				new LiveDefaultResponseHandler(this));
	}

	final void refreshMicTime() {
		// Removing first keeps at most one refreshMicTask queued.
		handler.removeCallbacks(refreshMicTask);
		handler.post(refreshMicTask);
	}

	private void requestQuitRoom() {
		// Sent from onDestroy and on re-login; the reply goes to EmptyResponseHandler.
		NetworkRequestUtil.getAsync(
				KsingUrls.buildExitRoomUrl(roomId, selfUid, selfSid),
				this,
				new EmptyResponseHandler(this));
	}

	final void shareRoom() {
		// Guests get the login dialog instead of the share dialog.
		if (!UserSession.isLoggedIn())
			showErrorDialog(R.string.login_dialog_tip);
		else
			new ShareDialog(this).show();
	}

	final void showReportDialog() {
		if (!isDestroyed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(reportReasons, new CycleOptionClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	/**
	 * Layout: for yourself only the top button; for another user the bottom button, plus the
	 * middle one when not on the mic. onMic decides the labels, and each call builds a new
	 * micDialog.
	 */
	void showMicDialog(boolean self, boolean onMic) {
		if (!isDestroyed) {
			micDialog = new Dialog(this, R.style.Dialog_send_flower_style);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_live_mic, null);
			view.findViewById(R.id.rl_parent).setOnClickListener(clickListener);
			view.findViewById(R.id.mic_cancle).setOnClickListener(clickListener);
			dialogBtnTop = (LinearLayout) view.findViewById(R.id.ll_mic_cancle);
			dialogBtnMid = (LinearLayout) view.findViewById(R.id.ll_mic_up);
			dialogBtnBottom = (LinearLayout) view.findViewById(R.id.ll_mic_out);
			dialogBtnTop.setOnClickListener(clickListener);
			dialogBtnMid.setOnClickListener(clickListener);
			dialogBtnBottom.setOnClickListener(clickListener);
			dialogTextTop = (TextView) view.findViewById(R.id.txt_mic_cancle);
			dialogTextBottom = (TextView) view.findViewById(R.id.txt_mic_out);
			if (self) {
				dialogBtnMid.setVisibility(View.GONE);
				dialogBtnBottom.setVisibility(View.GONE);
				dialogBtnTop.setVisibility(View.VISIBLE);
			} else {
				if (onMic)
					dialogBtnMid.setVisibility(View.GONE);
				else
					dialogBtnMid.setVisibility(View.VISIBLE);
				dialogBtnBottom.setVisibility(View.VISIBLE);
				dialogBtnTop.setVisibility(View.GONE);
			}
			if (onMic) {
				dialogTextTop.setText("\u4e0b\u9ea6");
				dialogTextBottom.setText("\u5254\u9664\u4e0b\u9ea6");
			} else {
				dialogTextTop.setText("\u653e\u5f03\u6392\u9ea6");
				dialogTextBottom.setText("\u8e22\u51fa\u9ea6\u5e8f");
			}
			micDialog.setCanceledOnTouchOutside(true);
			micDialog.setContentView(view);
			micDialog.show();
		}
	}

	final void hideTopViews() {
		// Panels fade out and go GONE; the tip view appears only when you are not the singer.
		contentPanel.startAnimation(fadeOut);
		topPanel.startAnimation(fadeOut);
		contentPanel.setVisibility(View.GONE);
		topPanel.setVisibility(View.GONE);
		if (!singerUid.equals(UserSession.getUid())) {
			tipView.setVisibility(View.VISIBLE);
			tipView.startAnimation(fadeIn);
		}
	}

	final void showTopViews() {
		topPanel.startAnimation(fadeIn);
		contentPanel.startAnimation(fadeIn);
		tipView.startAnimation(fadeOut);
		contentPanel.setVisibility(View.VISIBLE);
		topPanel.setVisibility(View.VISIBLE);
		tipView.setVisibility(View.GONE);
	}

	final void dismissMicDialog() {
		// micDialog starts null, so showMicDialog must have run at least once.
		if (!isDestroyed && micDialog.isShowing())
			micDialog.dismiss();
	}

	final void openUserHome(String uid, String userName) {
		Bundle bundle = new Bundle();
		bundle.putString("sid", UserSession.getSid());
		bundle.putString("uid", uid);
		bundle.putString("uname", userName);
		// isSelf is true when the uid is the logged-in user's.
		bundle.putBoolean("isSelf", uid.equals(UserSession.getUid()));
		bundle.putBoolean("isFromUserHome", false);
		ActivityNavigator.startActivity(this, MyPhotoActivity.class, bundle);
	}

	void switchTab(int tab) {
		if (tabListView.getListView() != null) {
			switch (tab) {
				case 0:
					tabListView.getListView().setAdapter(publicChatAdapter);
					break;
				case 1:
					tabListView.getListView().setAdapter(privateChatAdapter);
					break;
				case 2:
					tabListView.getListView().setAdapter(userAdapter);
					break;
				case 3:
					tabListView.getListView().setAdapter(micListAdapter);
					break;
				default:
					break;
			}
			// setTab gets the field currentTab, not the tab argument, so the two only agree when
			// currentTab was set before the call.
			tabListView.setTab(currentTab);
		}
	}

	private void initAdapters() {
		// The boolean tells the public chat adapter from the private one.
		publicChatAdapter = new LiveMessageAdapter(this, imageLoader, avatarOptions, true);
		privateChatAdapter = new LiveMessageAdapter(this, imageLoader, avatarOptions, false);
		userAdapter = new LiveUserListAdapter(this, imageLoader, avatarOptions, levelFormatter);
		micListAdapter = new LiveUserAdapter(this, imageLoader, avatarOptions, levelFormatter);
	}

	private void initImageOptions() {
		imageLoader = ImageLoader.getInstance();
		// Avatar options show the default avatar while loading, for empty URIs and on failure;
		// plainOptions have no placeholder. Both scale exactly and cache in memory and on disc.
		avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc()
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		plainOptions = new DisplayImageOptions.Builder().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// RECORD_AUDIO is requested with request code 1 on every start.
		PermissionManager.requestPermissions(this, 1, new String[]{"android.permission.RECORD_AUDIO"},
				new PermissionResultHandler(this), new PermissionDeniedHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// heartbeatTask first runs 5 s after resuming, and onPause cancels it.
		handler.postDelayed(heartbeatTask, 5000L);
		// A song picked elsewhere, with AppConfig.selectedMusicId non-empty, is queued with type
		// "1" when the screen resumes.
		if (!TextUtils.isEmpty(AppConfig.selectedMusicId))
			requestScheduleMic("1");
		if (wakeLock != null)
			wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(heartbeatTask);
		// isHeld is checked first, so release runs only on a held lock.
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (socket != null) {
			// keepConnected is cleared before close, so the flag already reads false when the
			// socket goes down.
			keepConnected = false;
			socket.close();
		}
		handler.removeCallbacks(delayedTask);
		AppConfig.songRequestMode = false;
		requestQuitRoom();
		micQueueManager.release();
		new PlayerStopThread(this).start();
		RtmpPublisher.getInstance().close();
		NetworkRequestUtil.cancelRequests(this, true);
		MobliePhoneState.getInstance().unregister(this);
	}

	@Override
	public void onBackPressed() {
		// Back closes one layer at a time: input bar, user card, gift panel while hideGiftPanel
		// returns true, an expanded list, and only then the exit dialog.
		if (inputPanel.getVisibility() == View.VISIBLE) {
			inputPanel.setVisibility(View.GONE);
			hidePanel();
		} else if (userCardPanel.getVisibility() == View.VISIBLE) {
			userCardPanel.setVisibility(View.GONE);
		} else if (!roomSession.hideGiftPanel()) {
			if (tabListView.isExpanded())
				tabListView.collapse();
			else
				showExitDialog();
		}
	}

	/**
	 * Only type "2" needs the selected user's queue index, so selectedUser must be set for it. The
	 * song picked for the queue (AppConfig.selectedMusicId and Name) is sent.
	 */
	final void requestScheduleMic(final String type) {
		String idx = type.equals("2") ? selectedUser.getIdx() : "";
		NetworkRequestUtil.getAsync(
				KsingUrls.buildOpMicUrl(
						roomId,
						AppConfig.selectedMusicId,
						AppConfig.selectedMusicName, type, idx),
				this,
				new ScheduleMicResponseHandler(this, type));
	}

	/**
	 * Returns true for a guest, after showing the login dialog; callers only go on when it is
	 * false.
	 */
	final boolean checkLoggedIn() {
		if (!UserSession.isLoggedIn())
			showErrorDialog(R.string.login_liveroom_content);
		return !UserSession.isLoggedIn();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// requestCode 23 with resultCode 13 rebuilds the session: socket closed, room left, player
		// and publisher stopped, audience cleared and paging reset, then the room is entered again
		// with UserSession's credentials.
		if (requestCode == 23 && resultCode == 13) {
			if (socket != null) {
				keepConnected = false;
				socket.close();
			}
			requestQuitRoom();
			micQueueManager.release();
			RtmpPublisher.getInstance().close();
			userAdapter.clearUsers();
			pageIndex = 0;
			selfUid = UserSession.getUid();
			selfSid = UserSession.getSid();
			loadRoomInfo();
		}
		// Every result is also passed to App.tencent when it is set.
		if (App.tencent != null)
			App.tencent.onActivityResult(requestCode, resultCode, intent);
	}

	private void initPlayer() {
		playerController = new PlayerController();
		playerView = findViewById(R.id.buffering_indicator);
		playerController.setDisplayView(playerView);
		// Start, stop and error listeners are bound to this activity.
		playerController.setOnStartListener(new PlayerStartListener(this));
		playerController.setOnStopListener(new PlayerStopListener(this));
		playerController.setOnErrorListener(new PlayerErrorListener(this));
	}

	final void startPlayback() {
		// Runs only while joinRequested is false and AppConfig.playerEnabled is set.
		if (!joinRequested && AppConfig.playerEnabled)
			(new RoomLoadThread(this)).start();
	}

	/**
	 * This builds
	 * "<streamUrl>?opstr=publish&tm=<streamTime>&uid=<selfUid>&roomid=<singerUid>&Md5=<streamMd5>",
	 * followed by space-separated live, swfUrl and pageUrl options. For example, tm=123, uid=7 and
	 * roomid=9 give "...?opstr=publish&tm=123&uid=7&roomid=9&Md5=...".
	 */
	final String buildPublishUrl() {
		StringBuilder stringbuilder = new StringBuilder();
		StringBuilder query = new StringBuilder();
		query.append("opstr=").append("publish").append("&tm=").append(streamTime).append("&uid=").append(selfUid)
				.append("&roomid=").append(singerUid).append("&Md5=").append(streamMd5);
		StringBuilder options = new StringBuilder();
		options.append("live").append("=1").append(" swfUrl").append("=http://x.example").append(" pageUrl")
				.append("=http://x.example");
		stringbuilder.append(streamUrl).append("?").append(query).append(" ").append(options);
		return stringbuilder.toString();
	}

	/**
	 * Same query as buildPublishUrl but with opstr=listen, and the query is repeated after
	 * "rtmp_conn=S:" in the space-separated options; with tm=123, uid=7 and roomid=9 it ends
	 * "rtmp_conn=S:opstr=listen&tm=123&uid=7&roomid=9&Md5=...".
	 */
	final String buildListenUrl() {
		StringBuilder stringbuilder = new StringBuilder();
		StringBuilder query = new StringBuilder();
		query.append("opstr=").append("listen").append("&tm=").append(streamTime).append("&uid=").append(selfUid)
				.append("&roomid=").append(singerUid).append("&Md5=").append(streamMd5);
		StringBuilder options = new StringBuilder();
		options.append("rtmp_live").append("=1").append(" rtmp_pageurl").append("=http://x.example")
				.append(" rtmp_swfurl").append("=http://x.example").append(" rtmp_conn=S:").append(query.toString());
		stringbuilder.append(streamUrl).append("?").append(query).append(" ").append(options);
		return stringbuilder.toString();
	}
}
