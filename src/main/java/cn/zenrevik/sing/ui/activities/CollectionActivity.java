/*
 * Lists the user's collected items. A background CollectionLoadTask fills the list while the
 * loading view is shown, and per-item download progress arrives as broadcasts that update progress
 * buttons found by tag. Playing an item first stops MainActivity playback. Items whose media type
 * is 1 open MVPlayActivity, and all others play in a fresh SystemPlayer whose listeners report
 * back to this activity. The receiver and phone-state listener registered in onCreate are
 * unregistered in onDestroy.
 */
package cn.zenrevik.sing.ui.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.login.DownloadCollectionController;
import cn.zenrevik.sing.logic.MediaUrlBuilder;
import cn.zenrevik.sing.logic.media.SystemPlayer;
import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.widget.KuwoListView;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {

	private DownloadProgressReceiver2 downloadReceiver;
	DownloadCollectionController mediaInfoCache;
	KuwoListView listView;
	CollectionAdapter listAdapter;
	/**
	 * Kept separate from mtvData, which backs the adapter. findPlayableIndex reads this list.
	 */
	List<MTV> collectionList;
	static String TAG = "CollectionActivity";

	List<MTV> mtvData = new ArrayList<MTV>();

	SystemPlayer player;
	int currentIndex;
	int position;
	int duration;
	int maxProgress = 100;
	/**
	 * Tracks whether the activity is between onPause and onResume.
	 */
	private boolean isPaused = false;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new CollectionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.result_activity_layout);
		initListView();
		// The title set here is replaced by showTitleResource a few lines below whenever the title
		// view exists.
		showTitleText("\u6536\u85cf");
		loadData();

		showTitleResource(R.string.button_collection);
		// The receiver only hears the collection download progress action, and onDestroy
		// unregisters it.
		IntentFilter filter = new IntentFilter();
		downloadReceiver = new DownloadProgressReceiver2(this);
		filter.addAction("cn.zenrevik.sing.collection.download.progress");
		registerReceiver(downloadReceiver, filter);

		MobliePhoneState.getInstance().register(
				CollectionActivity.this,
				new CollectionPhoneListener(CollectionActivity.this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}

	@Override
	public void onDestroy() {
		// 2 is the value togglePlay writes on pause, so leaving the screen records playback as
		// paused.
		AppConfig.playState = 2;
		if (player != null) {
			player.release();
		}

		MobliePhoneState.getInstance().unregister(this);
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
		this.releasePlayer();
	}

	private void initListView() {
		// initViews has to run before loadData, because showLoadingView does nothing until the
		// views are found.
		initViews();
		initBackButton();
		this.listView = (KuwoListView) this.findViewById(R.id.result_list_view);
		this.listView.setPullRefreshEnable(false);
		this.listView.setCanShowHeader(false);
		this.listView.setPullLoadEnable(false);
		this.listAdapter = new CollectionAdapter(this, this.mtvData);
		this.listView.setAdapter(listAdapter);
	}

	public void loadData() {
		showLoadingView();
		Thread thread = new Thread(new CollectionLoadTask(this));
		thread.start();

	}

	/**
	 * 清除列表中的点击状态
	 */
	void clearClickedState(List<MTV> mtvList) {
		// Clears isClicked on every item. A null list is ignored.
		if (mtvList != null) {
			for (int i = 0; i < mtvList.size(); i++) {
				mtvList.get(i).isClicked = false;
			}
		}
	}

	/**
	 * 删除本地mtv
	 * 
	 * @param mtv
	 */
	void deleteMtv(MTV mtv, int id) {
		// The progress dialog is handed to CollectionDeleteThread along with the item and id.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在删除中");
		progressDialog.show();
		CollectionDeleteThread thread = new CollectionDeleteThread(this, mtv,
				progressDialog, id);
		thread.start();

	}

	/**
	 * Returns null when there is no list view, or when no row view carries the tag collId +
	 * "_progressView".
	 */
	ProgressButtonView findProgressButton(String collId) {
		if (this.listView != null) {
			return (ProgressButtonView) this.listView
					.findViewWithTag(collId + "_progressView");
		} else {
			return null;
		}
	}

	final void updateProgressView(ProgressButtonView progressButtonView,
			int percent, String id) {
		progressButtonView.setBackgroundResource(R.drawable.button_corner_gray);
		progressButtonView.setTextSize(12);
		progressButtonView.setTextColor(this.getResources().getColor(
				R.color.white));
		progressButtonView.setText(id);
		progressButtonView.setPercent(percent);
	}

	void resetProgressView(ProgressButtonView progressButtonView) {
		// Restores the enabled background and clears both the text and the percent.
		progressButtonView
				.setBackgroundResource(R.drawable.button_enable_bg_corner);

		progressButtonView.setText("");
		progressButtonView.setPercent(0.0);
	}

	/**
	 * 初始化播放器
	 */
	private void initPlayer() {
		// A new SystemPlayer is built on each call. Its listeners refer back to this activity.
		this.player = new SystemPlayer();
		this.player.setPositionChangedListener(new CollectionPositionListener(
				this));
		this.player.setStateChangedListener(new CollectionStateListener(this));
	}

	int findPlayableIndex(int curIndex) {
		// Skips items of media type 1 and wraps from the last index to 0. For example, with 3
		// items where index 2 is type 1 and index 0 is not, findPlayableIndex(2) returns 0.
		if (MediaUrlBuilder.getMediaType(collectionList.get(curIndex).collectionUrl) == 1) {
			if (curIndex == collectionList.size() - 1) {
				return this.findPlayableIndex(0);
			} else {
				return this.findPlayableIndex(curIndex + 1);
			}
		}
		return curIndex;
	}

	final void togglePlay() {
		// The player pauses when it is active and starts otherwise, and AppConfig.playState
		// becomes 2 or 1 to match.
		if (player != null) {
			if (player.isActive()) {
				this.player.pause();
				AppConfig.playState = 2;
			} else {
				this.player.start();
				AppConfig.playState = 1;
			}
		}
	}

	void seekToPercent(int percent) {
		if (player != null && player.isActive()) {
			// Multiplying before dividing keeps the integer result exact. A 200000 ms track at 25
			// percent seeks to 200000 * 25 / 100 = 50000 ms, whereas 25 / 100 alone would give 0.
			int seekMsec = player.getDuration() * percent / 100;
			player.seek(seekMsec);
		}
	}

	boolean playMtv(MTV mtv) {
		boolean play = true;

		// Stops MainActivity playback first so the two do not play at the same time.
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().stopPlayback();
			
		}

		// Returns false when the item is handed to MVPlayActivity, and true when it starts in the
		// local player.
		if (MediaUrlBuilder.getMediaType(mtv.collectionUrl) == 1) {
			play = false;
			Bundle bundle = new Bundle();
			bundle.putSerializable("mtv", mtv);
			ActivityNavigator.startActivity(CollectionActivity.this, MVPlayActivity.class,
					bundle);
			this.overridePendingTransition(R.anim.mv_play_open_in,
					R.anim.mv_play_open_out);
		} else {
			this.initPlayer();
			this.player.prepare(mtv.collectionPath);
			this.player.start();
			duration = player.getDuration();
		}

		return play;
	}

	public void releasePlayer() {
		// Stops and releases the player, then clears the reference, so a second call does nothing.
		if (this.player != null) {
			this.player.stop();
			this.player.release();
			this.player = null;
		}
	}

}
