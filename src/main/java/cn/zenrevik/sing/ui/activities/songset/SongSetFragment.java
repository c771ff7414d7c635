/*
 * Builds the song-set tab: a list whose three header views are a focus banner pager, a tab row and
 * a "推荐" title. Song sets and banner items both come from the file cache first and are then
 * replaced by network data. parseSongSetList and loadFocusFromJson take a flag; passing false
 * writes the text back to the cache, so only fresh network text is saved. With more than one
 * banner item, a repeating timer auto-scrolls the banner until onDestroy stops it.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.timer.RepeatHandler;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.bean.SongsetFocus;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.MusicListParser;
import cn.zenrevik.sing.ui.adapter.FocusAdapter;
import cn.zenrevik.sing.ui.adapter.SongListAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.FadeInImageListener;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CirclePageIndicator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌单
 */
public class SongSetFragment extends BaseFragment {

	/**
	 * The host activity must be a SongMainActivity, or the cast in onCreateView fails.
	 */
	private SongMainActivity mainActivity;
	private AccompDownloadLogic songSetLogic = null;
	private View rootView;
	private ListView listView;
	private SongListAdapter adapter;
	/**
	 * Set when neither fresh nor stale cached song sets exist; it decides whether a failed request
	 * shows the error icon.
	 */
	boolean needNetwork = false;
	/**
	 * Replaced wholesale by each successful parse.
	 */
	private List<Music> songSets = new ArrayList<Music>();

	ViewPager focusPager;
	private List<View> focusViews = new ArrayList<View>();
	/**
	 * Set only when more than one banner item is shown.
	 */
	int focusCount;
	int pageIndex;

	/**
	 * Created at most once by startFocusAutoScroll and stopped in onDestroy.
	 */
	private RepeatHandler focusTimer = null;
	private DisplayImageOptions imageOptions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (SongMainActivity) getActivity();
		songSetLogic = new AccompDownloadLogic(mainActivity);

		this.rootView = inflater.inflate(R.layout.songset_layout, null);

		initViews(rootView);

		// listView must be assigned before addHeaders, which adds the headers to it.
		listView = (ListView) rootView.findViewById(R.id.listViewSong);
		listView.setOnScrollListener(new SongSetScrollListener(this));
		// Headers go in before setAdapter below; before API 19, ListView rejects addHeaderView
		// after an adapter is set.
		addHeaders();
		bindMoreButton();

		adapter = new SongListAdapter(mainActivity, songSetLogic, listView,
				songSets, "");
		listView.setAdapter(adapter);

		// Starts both the song-set and banner loads for the first time.
		onRetry();

		return rootView;
	}

	private DisplayImageOptions getImageOptions() {
		if (imageOptions == null) {
			// Built lazily once: disc caching, RGB_565 bitmaps and IN_SAMPLE_INT scaling, shared
			// by all banner images.
			imageOptions = new DisplayImageOptions.Builder().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
					.build();
		}
		return imageOptions;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void setSongProgress(String musicId, int progress) {
		if (adapter != null) {
			adapter.updateProgress(musicId, progress);
		}
	}

	public void setSongFailed(String musicId) {
		if (adapter != null)
			adapter.updatePlayState(musicId, 2);
	}

	public void setSongDone(String musicId) {
		if (adapter != null)
			adapter.updatePlayState(musicId, 1);
	}

	public void setSongFull(String musicId) {
		if (adapter != null)
			adapter.updateProgress(musicId, 100);
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		loadSongSetList();
		loadFocus();
	}

	private void loadSongSetList() {

		// 缓存两小时内有效则直接使用
		String text = FileCacheUtils.readFileIfFresh(
				"songSetList", 2 * 3600 * 1000);
		if (text != null) {
			// Fresh cache skips the network request entirely.
			parseSongSetList(text, true);
		} else {

			// Stale cache is still shown at once while the network request runs.
			text = FileCacheUtils.readFile("songSetList");
			if (text == null) {
				needNetwork = true;
			} else {
				parseSongSetList(text, true);
			}

			// The error icon appears only if getAsync returns false and nothing was cached; a
			// detached fragment skips the request and the icon.
			if (isAdded() && !NetworkRequestUtil
					.getAsync(KsingUrls.buildRecMusicUrl(), mainActivity,
							new SongSetFragmentHandler(this))) {
				if (needNetwork) {
					showErrorIcon();
				}
			}
		}
	}

	private void loadFocus() {
		// Banner cache is read with no freshness check, and a network request follows every time.
		String text = FileCacheUtils
				.readFile("songsetFocus");
		loadFocusFromJson(text, true);
		if (isAdded())
			NetworkRequestUtil.getAsync(KsingUrls.buildKtvFocusUrl(),
					getActivity(), new SongSetFragmentResponse(this));
	}

	final void loadFocusFromJson(String json, boolean fetched) {
		// Null or empty text leaves the banner untouched.
		if (!TextUtils.isEmpty(json)) {
			try {
				// Expects an object whose "list" field holds an array of SongsetFocus.
				String list = JSON.parseObject(json).getString("list");
				List<SongsetFocus> focus = JSON.parseArray(list,
						SongsetFocus.class);
				// An empty result neither replaces the banner nor gets cached.
				if (focus != null && focus.size() > 0) {
					if (!fetched) {
						FileCacheUtils.saveFile(json,
								"songsetFocus");
					}
					showFocusList(focus);
				}
			} catch (JSONException e) {
			}
		}
	}

	final void parseSongSetList(String text, boolean loaded) {

		// Text that is not a JSON object is skipped without touching the list.
		if (UrlUtils.isJsonObject(text)) {
			try {
				MusicListParser parser = new MusicListParser();
				songSets = parser.parseRidMusicList(text);

				if (songSets != null && songSets.size() > 0) {

					if (!loaded) {
						FileCacheUtils.saveFile(text,
								"songSetList");
					}
					if (adapter != null) {
						// Clearing before appending makes each parse replace the rows instead of
						// adding to them.
						adapter.clearMusic();
						adapter.appendMusic(songSets);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void addHeaders() {
		Context context = mainActivity;
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.song_set_header, null);
		RelativeLayout container = (RelativeLayout) header
				.findViewById(R.id.container);
		// The pager is created in code and given R.id.pagerFocus so showFocusList can find it; its
		// height is a quarter of the screen width, for example 270 px on a 1080 px screen.
		ViewPager pager = new ViewPager(context);
		pager.setId(R.id.pagerFocus);
		pager.setLayoutParams(new RelativeLayout.LayoutParams(
				AppContext.screenWidth, AppContext.screenWidth / 4));
		// Index 0 draws it beneath the header's other children.
		container.addView(pager, 0);
		listView.addHeaderView(header);

		View tabHeader = inflater.inflate(R.layout.song_tab_layout, null);
		bindTabs(tabHeader);
		listView.addHeaderView(tabHeader);

		// 推荐点歌
		header = inflater.inflate(R.layout.common_title_layout, null);
		TextView tv = (TextView) header.findViewById(R.id.title);
		tv.setText("推荐");
		header.findViewById(R.id.divide).setVisibility(View.VISIBLE);
		listView.addHeaderView(header);
	}

	private void bindMoreButton() {
		TextView tv = (TextView) rootView.findViewById(R.id.btnMore);
		tv.setClickable(true);
		tv.setOnClickListener(new SearchClickListener(this));
	}

	private void showFocusList(List<SongsetFocus> focus) {

		// Cleared first because this runs once for cached data and again for network data.
		focusViews.clear();
		for (int i = 0; i < focus.size(); i++) {
			ImageView view = new ImageView(mainActivity);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout layout = new RelativeLayout(mainActivity);

			SongsetFocus item = focus.get(i);
			layout.addView(view, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			// A placeholder cover is shown until the image loader fills in the item's attach URL.
			view.setImageBitmap(BitmapUtils.decodeResource(mainActivity,
					R.drawable.ksing_cover_small));

			ImageLoader.getInstance().displayImage(item.getAttach(), view, getImageOptions(),
					new FadeInImageListener());

			focusViews.add(layout);
		}
		// Found by the id assigned in addHeaders.
		focusPager = (ViewPager) rootView.findViewById(R.id.pagerFocus);
		focusPager.setVisibility(View.VISIBLE);
		FocusAdapter adapter = new FocusAdapter(getActivity(), focusViews,
				focus);
		focusPager.setAdapter(adapter);
		focusPager.setCurrentItem(0, true);
		focusPager.setOffscreenPageLimit(1);

		// In song-request mode the banner is still built but hidden.
		if (AppConfig.songRequestMode) {
			focusPager.setVisibility(View.GONE);
		}

		CirclePageIndicator circleIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.pagerFocusTitle);
		// Auto-scroll and the indicator are used only with two or more items.
		if (focus.size() > 1) {
			focusCount = focus.size();
			circleIndicator.setVisibility(View.VISIBLE);
			startFocusAutoScroll();
		} else {
			circleIndicator.setVisibility(View.GONE);
		}

		circleIndicator.setViewPager(focusPager);
		circleIndicator
				.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	private void startFocusAutoScroll() {
		// Later calls, such as the network result after the cached one, reuse the running timer;
		// it ticks every 3000 ms.
		if (focusTimer == null) {
			focusTimer = new RepeatHandler();
			focusTimer.intervalMillis = 3000;
			focusTimer.start(new BannerAutoScroller(this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer so it no longer drives the pager after the fragment is gone.
		if (focusTimer != null) {
			focusTimer.stop();
		}
	}

	private void bindTabs(View tabHeader) {
		TextView tab = (TextView) tabHeader.findViewById(R.id.tabCommodity);
		TextView tabLike = (TextView) tabHeader.findViewById(R.id.tabLike);
		TextView tabHot = (TextView) tabHeader.findViewById(R.id.tabHot);
		TextView tabCategory = (TextView) tabHeader
				.findViewById(R.id.tabCategory);

		// All four tabs share one CategoryClickListener instance.
		tab.setOnClickListener(tabClickListener);
		tabLike.setOnClickListener(tabClickListener);
		tabHot.setOnClickListener(tabClickListener);
		tabCategory.setOnClickListener(tabClickListener);

		// Song-request mode disables the category tab and swaps its top icon for the disabled one.
		if (AppConfig.songRequestMode) {
			tabCategory.setEnabled(false);
			Drawable top = getResources()
					.getDrawable(R.drawable.cat_tab_category_disabled);
			tabCategory.setCompoundDrawables(null, top, null, null);
		}
	}

	void openPage(Class<?> c) {
		ActivityNavigator.open(mainActivity, c);
	}

	/**
	 * As a field initializer this is set at construction, so it is non-null by the time bindTabs
	 * runs in onCreateView.
	 */
	private View.OnClickListener tabClickListener = new CategoryClickListener(this);
}
