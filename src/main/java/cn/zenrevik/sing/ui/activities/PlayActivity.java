/*
 * Plays a list of works whose ids and start position come from the intent, with the player's view
 * as the header of a comment list. onCreate registers home-key and headset button listening,
 * creates a screen wake lock, builds the PlayController and then the views that depend on it.
 * reloadComments sets the current work, creates its gift panel and loads page 1 of comments.
 * sendComment posts either a top-level comment on the work or a reply to replyTarget, chosen by
 * commentMode. Back presses close the gift panel, then the input panel, and only then release the
 * controller and finish. onResume and onPause pair the wake lock and the danmu surface's running
 * state.
 */
package cn.zenrevik.sing.ui.activities;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.login.GiftPanel;
import cn.zenrevik.sing.login.PlayController;
import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;
import cn.zenrevik.sing.ui.activities.msgsystem.ChatingActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;
import cn.zenrevik.sing.ui.listener.HomeListener;
import cn.zenrevik.sing.ui.listener.MediaButtonListener;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UmengEvents;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends BaseActivity
{
	/**
	 * Null until something assigns it; addComment creates it on demand and inserts new entries at
	 * index 0, so the list's own additions appear newest first.
	 */
	List<CommentNew>    comments;
	public PlayController playController;
	/**
	 * Work ids from the "kids" intent extra, handed to PlayController together with the "position"
	 * extra as the starting index.
	 */
	private String[]    kids;

	private RelativeLayout inputPanel;
	GiftPanel          giftPanel;
	InputController     inputController;
	KuwoListView           commentList;
	CommentAdapter      commentAdapter;

	/**
	 * 1-based index of the last requested comment page; loadPage rolls it back when a request
	 * cannot be started.
	 */
	int    page         = 1;
	/**
	 * 1 posts a top-level comment on workId; any other value posts a reply to replyTarget, which
	 * must then be non-null.
	 */
	int    commentMode  = 1;
	/**
	 * Selects the button layout in showCommentMenu: 1, 2 and 3 each set visibilities, and any
	 * other value leaves the views as they were.
	 */
	int    menuType     = 0;
	int    loadCount;
	private String workId;
	private LinearLayout    actionPanel;
	private ImageView        backButton2;
	int commentCount;
	/**
	 * True while the comment action menu is up, so onKeyDown can use the back key to close it.
	 */
	private boolean   panelShown;
	private HomeListener   homeListener;
	ImageView backToTopButton;
	boolean            flag        = false;
	/**
	 * Created in onCreate but only acquired in onResume and released in onPause.
	 */
	private PowerManager.WakeLock   mWakeLock;
	/**
	 * Component registered with AudioManager for headset buttons in registerMediaButton and
	 * unregistered in onDestroy.
	 */
	private ComponentName       mediaButtonReceiver;
	/**
	 * Receiver for the in-app media button action, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private MediaButtonReceiver mediaReceiver;
	CommentNew          replyTarget;
	ImageLoader             imageLoader;
	DisplayImageOptions imageOptions;
	/**
	 * One listener instance is shared by the back button, the input panel and the comment menu
	 * buttons; the menu buttons carry the comment index as their tag.
	 */
	View.OnClickListener clickListener = new CommentClickListener(this);

	public void setCommentMode(int mode)
	{
		this.commentMode = mode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		NotificationHelper.getInstance().cancel(10086);
		initBackButton();
		homeListener = new HomeListener(this);
		homeListener.setOnHomeKeyPressedListener(new PlayHomeKeyListener(this));
		homeListener.startListening();
		registerMediaButton();
		// Push click tracking runs only when the activity was opened with isPush set and a stored
		// push message exists.
		boolean pushMsg = getIntent().getBooleanExtra("isPush", false);
		if (pushMsg && AppConfig.lastMessage != null)
		{
			UTrack.getInstance(this).trackMsgClick(AppConfig.lastMessage);
			UmengEvents.logPushEvent(this, UmengEvents.typeRecommend);
		}
		mediaReceiver = new MediaButtonReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.zenrevik.sing.media.button");
		registerReceiver(mediaReceiver, intentFilter);
		// Combines SCREEN_BRIGHT with ON_AFTER_RELEASE, so the screen stays bright while held and
		// does not switch off at once on release.
		mWakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "PlayActivity");
		// Must run before the PlayController is built, because the controller and later the
		// GiftPanel receive these image options and this loader.
		initImageOptions();
		kids = getIntent().getStringArrayExtra("kids");
		int pos = getIntent().getIntExtra("position", 0);
		playController = new PlayController(this, imageOptions, imageLoader, kids, pos);
		// Needs playController to exist already, since its root view becomes the list header.
		initPlayViews();
		// With no network this only shows a toast; the screen still finishes setting up.
		if (AppContext.getNetworkHelper() != null && !AppContext.getNetworkHelper().isNetworkAvailable())
		{
			ToastUtils.showShortRes(R.string.network_prohibit);
		}
	}

	public void showLoading()
	{
		View loadingView = findViewById(R.id.loadingview);
		if (loadingView != null)
		{
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading()
	{
		View loadingView = findViewById(R.id.loadingview);
		if (loadingView != null)
		{
			loadingView.setVisibility(View.GONE);
		}
	}

	private void initImageOptions()
	{
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.defaultavatar).showImageForEmptyUri(R.drawable.defaultavatar)
		.showImageOnFail(R.drawable.defaultavatar).cacheInMemory(true).cacheOnDisk(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	/**
	 * False turns off pull-up loading and shows the no-data footer; true re-enables loading and
	 * clears the no-data state.
	 */
	void setLoadMoreEnabled(boolean canLoad)
	{
		if (canLoad)
		{
			commentList.setPullLoadEnable(true);
			commentList.setNoDataStatus(false);
		}
		else
		{
			commentList.setNoDataStatus(true);
			commentList.setPullLoadEnable(false);
			commentList.setFooterNoData();
		}
	}

	private void initPlayViews()
	{
		actionPanel = (LinearLayout)findViewById(R.id.commentactionpanel);
		backButton2 = (ImageView)findViewById(R.id.backbutton);
		backToTopButton = (ImageView)findViewById(R.id.play_refresh);
		backButton2.setOnClickListener(clickListener);
		inputController = new InputController(this);
		inputPanel = (RelativeLayout)findViewById(R.id.commentinputpanel);
		inputPanel.setOnClickListener(clickListener);
		inputController.setOnSendBtnClickListener(new SendClickListener(this));
		commentList = (KuwoListView)findViewById(R.id.commentlist);
		// Pull-to-refresh and the list's own header are off, and load-more starts disabled until
		// setLoadMoreEnabled(true) is called.
		commentList.setPullRefreshEnable(false);
		commentList.setCanShowHeader(false);
		setLoadMoreEnabled(false);
		commentList.setKuwoListViewListener(new LoadMoreListener(this));
		// The player view is added as a header before setAdapter, which older ListView versions
		// require for headers to be shown.
		commentList.addHeaderView(playController.getRootView());
		commentAdapter = new CommentAdapter(this);
		commentList.setAdapter(commentAdapter);
		commentList.setOnScrollListener(new ScrollVisibilityListener(this));
		backToTopButton.setOnClickListener(new BackToTopClickListener(this));

		commentList.setOnItemClickListener(new CommentItemClickListener(this));
	}

	/**
	 * Shows a confirm dialog; the positive button hands the same comment index to
	 * DeleteConfirmListener.
	 */
	final void showDeleteDialog(final int index)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton("确定", new DeleteConfirmListener(this,index));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.setMessage("您确定要删除该评论？");
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	final void deleteComment(int index)
	{
		// The delete URL uses the session uid and sid plus the id of comments[index], so index
		// must be valid in the current list.
		boolean request = NetworkRequestUtil.getAsync(KsingUrls.buildCommentDeleteUrl(UserSession.getUid(), UserSession.getSid(), "" + comments.get(index).getId()), this, new PlayCommentDeleteCallback(this, index));
		// getAsync returning false means no request went out and no callback will come, so the
		// progress dialog is dismissed here.
		if (!request)
		{
			dismissProgressDialog();
		}
	}

	public void showInputButton()
	{
		if ((backButton2 != null) && (backButton2.getVisibility() == View.GONE))
		{
			backButton2.setVisibility(View.VISIBLE);
		}
	}

	public void hideInputButton()
	{
		if ((backButton2 != null) && (backButton2.getVisibility() == View.VISIBLE))
		{
			backButton2.setVisibility(View.GONE);
		}
	}

	public void showInputPanel()
	{
		showInputButton();
		inputPanel.setVisibility(View.VISIBLE);
		inputController.showKeyboard();
	}

	/**
	 * Always clears the hint; returns true only when the panel was visible and got closed, which
	 * lets exitActivity decide between closing the panel and leaving.
	 */
	public boolean hideInputPanel()
	{
		inputController.setHint("");
		boolean needHide = false;
		hideInputButton();
		if (inputPanel.getVisibility() == View.VISIBLE)
		{
			inputController.hideKeyboard();
			inputController.setInputText("");
			inputPanel.setVisibility(View.GONE);
			inputController.hideEmojiPanel();
			needHide = true;
		}
		return needHide;
	}

	/**
	 * A new GiftPanel replaces the previous one for each work, and the old comments are cleared
	 * before page 1 of the new work is requested.
	 */
	public void reloadComments(String songId, String workId)
	{
		this.workId = workId;
		giftPanel = new GiftPanel(this, imageOptions, imageLoader, songId, workId);
		if (comments != null)
		{
			comments.clear();
		}
		loadPage(1);
	}

	public void loadPage(int page)
	{
		this.page = page;
		boolean requested = NetworkRequestUtil.getAsync(KsingUrls.buildCommentListUrl(workId, this.page, false), this, new PlayCommentLoadCallback(this));
		// When the request cannot start, page steps back so the next load asks again: loadPage(3)
		// failing leaves page 2, and a failing page 1 stays at 1.
		if (!requested)
		{
			if (this.page > 1)
			{
				this.page--;
			}
			else
			{
				this.page = 1;
			}
		}
	}

	
	final void sendComment()
	{
		if (UserSession.isLoggedIn())
		{
			// Read before hideInputPanel, which empties the input field.
			String content = inputController.getInputText();
			if (!TextUtils.isEmpty(content))
			{
				hideInputPanel();
				User user = UserSession.getUser();
				if (commentMode == 1)
				{
					// Only the top-level branch checks the network first; the reply branch sends
					// at once to replyTarget's id.
					if (AppContext.getNetworkHelper().isNetworkAvailable())
					{
						NetworkRequestUtil.getAsync(KsingUrls.buildCommentAddUrl(user.uid, user.sid, workId, content), this, new CommentPostCallback(this,content));
					}
					else
					{
						ToastUtils.showShortRes(R.string.network_prohibit);
					}
				}
				else
				{
					NetworkRequestUtil.getAsync(KsingUrls.buildCommentSubAddUrl(user.uid, user.sid, replyTarget.getId(), content), this, new CommentPostResultCallback(this));
				}
			}
			else
			{
				ToastUtils.showShortText("内容不能为空！");
			}
		}
		else
		{
			showErrorDialog(R.string.message_not_login);
		}
	}

	/**
	 * Builds a local copy of a posted comment from the session user, prepends it and gives it to
	 * the player; with no user only the list is created.
	 */
	final void addComment(String content, String commentId)
	{
		if (comments == null)
		{
			comments = new ArrayList<CommentNew>();
		}
		User user = UserSession.getUser();
		if (user != null)
		{
			CommentNew comment = new CommentNew();
			comment.setAvatar(user.headUrl);
			comment.setContent(content);
			comment.setId(commentId);
			comment.setNick(user.nickname);
			// Timestamps are in seconds, so the millisecond clock is divided by 1000:
			// 1700000000123 ms becomes 1700000000.
			comment.setTm(System.currentTimeMillis() / 1000L);
			comment.setWid(playController.getCurrentMediaId());
			comment.setUid(user.uid);
			comments.add(0, comment);
			playController.addComment(comment);
			if (commentAdapter != null)
			{
				commentAdapter.notifyDataSetChanged();
			}
		}
	}

	public void incrementGiftCount()
	{
		if (playController != null)
		{
			playController.incrementGiftCount();
		}
	}

	public void openChat(String uname, String uid, String uPic)
	{
		Bundle bundle = new Bundle();
		bundle.putString("uname", uname);
		bundle.putString("uid", uid);
		bundle.putString("uPic", uPic);
		ActivityNavigator.startActivity(this, ChatingActivity.class, bundle);
	}

	public void showGiftPanel()
	{
		if (giftPanel != null)
		{
			giftPanel.show();
		}
	}

	/**
	 * Marks the menu as shown, reveals it with playAnimation(…, 0) and sets button visibility by
	 * menuType; the comment index goes into both alternate buttons' tags for the shared click
	 * listener.
	 */
	public void showCommentMenu(int index)
	{
		panelShown = true;
		showInputButton();
		actionPanel.setVisibility(View.VISIBLE);
		playAnimation(actionPanel, 0);
		TextView altBtn1 = (TextView)actionPanel.findViewById(R.id.commentitemalt1);
		TextView altBtn2 = (TextView)actionPanel.findViewById(R.id.commentitemalt2);
		Button cancelBtn = (Button)actionPanel.findViewById(R.id.commentitemcancel);
		if (menuType == 1)
		{
			actionPanel.findViewById(R.id.detialview).setVisibility(View.VISIBLE);
			altBtn2.setVisibility(View.VISIBLE);
			altBtn2.setText("查看TA的个人主页");
			altBtn1.setVisibility(View.VISIBLE);
		}
		else if (menuType == 2)
		{
			actionPanel.findViewById(R.id.detialview).setVisibility(View.GONE);
			altBtn2.setVisibility(View.VISIBLE);
			altBtn2.setText("删除");
			altBtn1.setVisibility(View.GONE);
		}
		else if (menuType == 3)
		{
			actionPanel.findViewById(R.id.detialview).setVisibility(View.VISIBLE);
			altBtn1.setVisibility(View.VISIBLE);
			altBtn2.setVisibility(View.VISIBLE);
		}
		altBtn1.setTag(index);
		altBtn1.setOnClickListener(clickListener);
		altBtn2.setTag(index);
		altBtn2.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag;
		// A back press while the menu is shown only closes the menu and is consumed; all other
		// keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && panelShown)
		{
			hideCommentMenu();
			flag = true;
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Always clears panelShown, but only hides and animates with playAnimation(…, 1) when the
	 * panel was visible; the return value says whether it was.
	 */
	public boolean hideCommentMenu()
	{
		boolean needHide = true;
		panelShown = false;
		if (actionPanel.getVisibility() == View.VISIBLE)
		{
			hideInputButton();
			actionPanel.setVisibility(View.GONE);
			playAnimation(actionPanel, 1);
		}
		else
		{
			needHide = false;
		}
		return needHide;
	}


	@Override
	public void onBackPressed()
	{
		exitActivity();
	}

	/**
	 * Each layer closes on its own press: with the gift panel open the first back hides it, the
	 * next hides the input panel if open, and only then does the activity release the player and
	 * finish.
	 */
	@Override
	public void exitActivity()
	{
		if (giftPanel == null || !giftPanel.hide())
		{
			if (!hideInputPanel())
			{
				releaseAndFinish();
			}
		}
	}

	/**
	 * The controller is released before finish; onDestroy releases it again.
	 */
	public void releaseAndFinish()
	{
		if (playController != null)
		{
			playController.release();
		}
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		acquireWakeLock();
		if (playController != null && playController.danmuSurface != null)
		{
			playController.danmuSurface.setRunning(true);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		releaseWakeLock();
		if (playController != null && playController.danmuSurface != null)
		{
			playController.danmuSurface.setRunning(false);
		}
	}

	public void acquireWakeLock()
	{
		// The isHeld check keeps repeated onResume calls from stacking acquisitions on the
		// reference-counted lock, which a single release would not undo.
		if (!mWakeLock.isHeld())
		{
			mWakeLock.acquire();
		}
	}

	public void releaseWakeLock()
	{
		if ((mWakeLock != null) && (mWakeLock.isHeld()))
		{
			mWakeLock.release();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		if (mediaReceiver != null)
		{
			unregisterReceiver(mediaReceiver);
		}
		if (playController != null)
		{
			playController.release();
		}
		if (inputController != null)
		{
			inputController.recycle();
		}
		// Uses the same API-level check as registerMediaButton, and any failure while
		// unregistering is ignored.
		if (Build.VERSION.SDK_INT > 7)
		{
			try
			{
				AudioManager audio = (AudioManager)this.getSystemService(AUDIO_SERVICE);
				audio.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
			} catch (Exception e)
			{
			}
		}
		if (homeListener != null)
		{
			homeListener.stopListening();
		}
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	private void registerMediaButton()
	{
		if (Build.VERSION.SDK_INT > 7)
		{
			// 耳机线控
			try
			{
				AudioManager audio = (AudioManager)this.getSystemService(AUDIO_SERVICE);
				mediaButtonReceiver = new ComponentName(this.getPackageName(), MediaButtonListener.class.getName());
				audio.registerMediaButtonEventReceiver(mediaButtonReceiver);
			} catch (Exception e)
			{
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent date)
	{
		// Passes every result to App.tencent first, when it exists, before this activity's own
		// handling.
		if (App.tencent != null)
		{
			App.tencent.onActivityResult(requestCode, resultCode, date);
		}
		switch (requestCode)
		{
			case 23:
				// giftPanel must be non-null here, so reloadComments has to have run
				// first.
				if (resultCode == 13)
				{
					refreshCoinBalance();
					giftPanel.loadData(true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Only when logged in; uid and sid come from the persisted Config user, not from UserSession.
	 */
	final void refreshCoinBalance()
	{
		if (UserSession.isLoggedIn())
		{
			User user = Config.getPersistence().user;
			NetworkRequestUtil.getAsync(KsingUrls.buildCanuseKbbkUrl(user.uid, user.sid), this, new CoinBalanceCallback(this));
		}
	}

	/**
	 * Pauses the play service of the linked activity; activity must be set before a broadcast
	 * arrives, as it is dereferenced without a check.
	 */
	public static class PlayBroadcastReceiver extends android.content.BroadcastReceiver
	{
		PlayActivity activity;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (activity.playController != null && activity.playController.playService != null)
			{
				activity.playController.playService.pause();
			}
		}
	}
}
