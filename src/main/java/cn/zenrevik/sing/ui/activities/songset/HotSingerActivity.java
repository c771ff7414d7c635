/*
 * Shows the singers for one singer type, whose id arrives as the "singerTypeID" intent extra.
 * onCreate builds the views and calls showList, which asks loadMusicList for data. A valid cache
 * is read at once. If the cache is stale and the network is up, a background HotSingerLoadTask is
 * started and null is returned. If the cache is stale and there is no network, the stale cache is
 * read anyway. A non-null list is bound to a HotSingerAdapter with a SingerSongClickListener, and
 * onContentReady repeats the same path.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.logic.MusicListLogic;
import cn.zenrevik.sing.ui.activities.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HotSingerActivity extends BaseActivity {

	private final String tag = "HotSingerActivity";
	/**
	 * Null until setupViews reads the extra, so setupViews must run before showList.
	 */
	String singerTypeId;

	ListView listView;
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;

	Handler handler = new HotSingerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("HotSingerActivity", "onCreate");
		setContentView(R.layout.hot_singer_layout);

		imageLoader = ImageLoader.getInstance();
		setupViews();
		showList();
	}

	private void setupViews() {
		initBackButton();
		initViews();
		showTitleResource(R.string.singerList_text);
		// Uses the default icon while loading, for an empty URI and on failure, and caches images
		// in memory and on disk; RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.player_default_icon_style)
				.showImageForEmptyUri(R.drawable.player_default_icon_style)
				.showImageOnFail(R.drawable.player_default_icon_style).cacheInMemory().cacheOnDisc()
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

		listView = (ListView) this.findViewById(R.id.hotsinger_listview);
		// With these arguments, image loading pauses during a fling but not during a normal
		// scroll.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));

		singerTypeId = getIntent().getStringExtra("singerTypeID");
	}

	@Override
	protected void onContentReady() {
		showList();
	}

	private void showList() {

		// Null either while a network load runs in the background or when the cache read failed.
		List<Music> list = loadMusicList();
		if (list != null) {
			HotSingerAdapter adapter = new HotSingerAdapter(this, list);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SingerSongClickListener(this,
					list));
		} else {
			// 没有获取到在线列表，但是没有网络
			if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
				// Guards the offline branch when the views are not set up yet.
				if (listView == null) {
					return;
				}
				showContentView();
			}
		}

	}

	private List<Music> loadMusicList() {

		List<Music> list = null;
		MusicListLogic logic = new MusicListLogic();

		if (logic.isHotSingerSubListCacheValid(singerTypeId)) {
			try {
				// An IOException is only logged, so the method then returns null.
				list = logic.loadHotSingerSubList(singerTypeId);
				Logger.debug("HotSingerActivity", "hot singer sub list" + list);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (AppContext.getNetworkHelper().isNetworkAvailable()) {
				// Returns null on this path; the list only arrives later, through
				// HotSingerLoadTask.
				loadDataFromNetwork();
			} else {
				try {
					// With no network, stale cached data is shown rather than nothing.
					list = logic.loadHotSingerSubList(singerTypeId);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return list;
	}

	private void loadDataFromNetwork() {

		// Checks the network again, and also covers a null network helper.
		if (AppContext.getNetworkHelper() == null
				|| !AppContext.getNetworkHelper().isNetworkAvailable()) {
			if (listView == null) {
				return;
			}
			showContentView();
			return;
		}

		// The loading view is shown before the thread starts, so it is visible while the task
		// runs.
		showLoadingView();
		new Thread(new HotSingerLoadTask(this)).start();

	}

	private void clearList() {
		List<Music> musicList = Collections
				.synchronizedList(new LinkedList<Music>());
		musicList.clear();
	}

	@Override
	public void onBackPressed() {
		// Runs before super, which finishes the activity.
		clearList();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any non-empty AppConfig.selectedMusicId closes this screen as soon as it returns to the front.
		if (!TextUtils.isEmpty(AppConfig.selectedMusicId)) {
			finish();
		}
	}
}
