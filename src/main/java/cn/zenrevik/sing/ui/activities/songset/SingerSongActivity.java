/*
 * A screen with hot singers above music category sections. onContentReady starts two separate
 * loads. loadMusic reads the category list from cache when it is valid, or else starts
 * SingerSongLoadThread, and fetchMusic posts updateRunnable to the UI thread. The singer list
 * comes from the "singerHot" file cache when it is under two hours old, or else from a network
 * request handled by SingerHotCallback. showSingers and groupMusicByCategory build their rows in
 * code into singerContainer and musicContainer. Each row keeps an index or id in its view tag, and
 * findMusicById turns an id back into a Music.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.bean.SingerInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.logic.MusicListLogic;
import cn.zenrevik.sing.parser.SingerListParser;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.CircleImageView;

import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SingerSongActivity extends BaseActivity {
	private LinearLayout singerContainer;
	private LinearLayout musicContainer;
	private final String tag = "SingerSongActivity";

	/**
	 * Package-private, so other classes in this package can reach them; showSingers,
	 * groupMusicByCategory and findMusicById all read them.
	 */
	List<SingerInfo> singerList;
	List<Music> musicList;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("SingerSongActivity", "onCreate");
		setContentView(R.layout.singer_song);

		// Must run before onContentReady, because showSingers uses imageLoader and imageOptions.
		initImageLoader();
		setupViews();
		onContentReady();
	}

	private void setupViews() {
		singerContainer = (LinearLayout) this
				.findViewById(R.id.singer_container);
		musicContainer = (LinearLayout) this.findViewById(R.id.music_container);
		showTitleResource(R.string.singersong_text);

		initViews();
		initBackButton();
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();

		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.player_default_icon_style)
				.showImageForEmptyUri(R.drawable.player_default_icon_style)
				.showImageOnFail(R.drawable.player_default_icon_style).cacheInMemory().cacheOnDisc()
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	private void loadMusic() {
		MusicListLogic logic = new MusicListLogic();
		// A valid cache is read on the calling thread; otherwise the read moves to a worker
		// thread.
		if (logic.isCategoryListCacheValid()) {
			fetchMusic(logic);
		} else {
			new SingerSongLoadThread(this, logic).start();
		}
	}

	/**
	 * May run off the UI thread, so the view update is posted with runOnUiThread; a null or empty
	 * list posts nothing.
	 */
	void fetchMusic(MusicListLogic logic) {
		try {
			musicList = logic.loadCategoryList();
			if (musicList != null && musicList.size() > 0) {
				runOnUiThread(updateRunnable);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Field initializers run before onCreate, so this runnable already exists when fetchMusic
	 * posts it.
	 */
	Runnable updateRunnable = new SingerSongRefreshTask(this);;

	@Override
	protected void onContentReady() {
		loadMusic();
		// 7200000 ms is two hours; TextUtils.isEmpty treats a null result and an empty result
		// alike and sends both to the network branch.
		String singer_hot = FileCacheUtils.readFileIfFresh("singerHot",
				7200000L);
		if (!TextUtils.isEmpty(singer_hot)) {
			try {
				// A JSONException is only logged and no singers are shown.
				singerList = new SingerListParser().parseSingers(singer_hot);
				if (singerList != null) {
					showSingers();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			String url = KsingUrls.buildArtistListUrl();
			NetworkRequestUtil.getAsync(url, this, new SingerHotCallback(this));
		}
	}

	/**
	 * Expects singerList to be non-null, because it calls size(); onContentReady checks this
	 * before calling.
	 */
	final void showSingers() {

		LayoutInflater inflater = LayoutInflater.from(this);

		if (singerContainer != null) {
			singerContainer.removeAllViews();
			// 16 dp, which is 32 px at density 2.0.
			int padding = DisplayUtils.dipToPx(this,
					16.0F);
			for (int i = 0; i < singerList.size(); i++) {
				View view = inflater.inflate(R.layout.singer_song_item, null);
				singerContainer.addView(view);
				// Spacers go only between items, so n singers give n-1 spacers. Container child
				// indexes therefore differ from singer indexes, which is why the position is kept
				// in the tag.
				if (i != singerList.size() - 1) {
					View paddingView = new View(this);
					paddingView.setLayoutParams(new LinearLayout.LayoutParams(padding,padding));
					singerContainer.addView(paddingView);
				}
				CircleImageView headIcon = (CircleImageView) view
						.findViewById(R.id.singer_head_icon);
				// The index into singerList, for singerClickListener to read.
				view.setTag(i);

				view.setOnClickListener(singerClickListener);
				TextView nameView = (TextView) view
						.findViewById(R.id.singer_user_name);
				nameView.setText(singerList.get(i).getName());
				// The image address is a fixed base path followed by the singer's pic value.
				imageLoader.displayImage("http://img.cdn.example:81/star/starheads/" + singerList.get(i).getPic(), headIcon, imageOptions,
						imageListener);
			}
		}
	}

	private View.OnClickListener singerClickListener = new SingerItemClickListener2(
			this);;

	/**
	 * Adds one vertical card per call and never clears musicContainer, so each call adds another
	 * card; an empty list still adds an empty card.
	 */
	private void addMusicSection(List<Music> list) {

		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 8 dp, used for the card's top and bottom margins and for each row's side margins.
		int px = DisplayUtils.dipToPx(this, 8.0F);
		layoutParams.topMargin = px;
		layoutParams.bottomMargin = px;
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.zy_push_pop_dialog_selector);

		for (int j = 0; j < list.size(); j++) {

			TextView textView = new TextView(this);
			LinearLayout.LayoutParams textVParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textVParams.leftMargin = px;
			textVParams.rightMargin = px;
			// 5 is raw pixels, not dp; a one-item list gets both the top and the bottom value.
			if (j == 0) {
				textVParams.topMargin = 5;
			}
			if (j == list.size() - 1) {
				textVParams.bottomMargin = 5;
			}
			textView.setTextSize(17.0F);// sp
			textView.setLayoutParams(textVParams);
			int verticalPadding = DisplayUtils.dipToPx(this, 10.0F);
			textView.setPadding(DisplayUtils.dipToPx(this, 15.0F), verticalPadding,
					0, verticalPadding);
			textView.setText(list.get(j).getName());
			textView.setClickable(true);
			textView.setBackgroundResource(R.drawable.prize_cell_selector);
			textView.setOnClickListener(songClickListener);
			// Holds the item's id, which findMusicById can turn back into the Music.
			textView.setTag(list.get(j).getId());
			textView.setTextColor(getResources()
					.getColor(R.color.black_font_color));
			layout.addView(textView);

			// Dividers go only between rows, so n rows give n-1 dividers.
			if (j < list.size() - 1) {
				layout.addView(createDivider());
			}
		}

		musicContainer.addView(layout);
	}

	private View.OnClickListener songClickListener = new SingerTypeClickListener(
			this);;

	// Categories "22"-"24" and "25"-"27" form their own groups; "21" is left out
	final void groupMusicByCategory() {

		// Needs musicList to be non-null; each id not matched by the two fixed groups, other than
		// "21", goes to the third list. The three sections are always added in the same order,
		// even when some are empty.
		List<Music> songThemeList = new ArrayList<Music>();
		List<Music> songStyleList = new ArrayList<Music>();
		List<Music> songEmotionList = new ArrayList<Music>();
		for (int i = 0; i < musicList.size(); i++) {

			Music music = musicList.get(i);

			if ("22".equals(music.getId())
					|| "23".equals(music.getId())
					|| "24".equals(music.getId())) {
				songThemeList.add(musicList.get(i));
			} else if ("25".equals(music.getId())
					|| "26".equals(music.getId())
					|| "27".equals(music.getId())) {
				songStyleList.add(musicList.get(i));
			} else {
				if (!"21".equals(music.getId())) {
					songEmotionList.add(musicList.get(i));
				}
			}
		}

		addMusicSection(songThemeList);

		addMusicSection(songStyleList);

		addMusicSection(songEmotionList);

	}

	/**
	 * A linear search in which the first match wins if ids repeat. It returns null when musicList
	 * is null or nothing matches, and id must not be null.
	 */
	final Music findMusicById(String id) {

		Music music = null;

		if (musicList != null) {
			for (int i = 0; i < musicList.size(); i++) {
				if (id.equals(musicList.get(i).getId())) {
					music = musicList.get(i);
					break;
				}
			}
		}

		return music;
	}

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new ImageFadeListener();

	private View createDivider() {

		View divider = new View(this);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtils.dipToPx(this, 1.0F));
		// A 1 dp line inset 20 dp from the left only.
		lineParams.leftMargin = DisplayUtils.dipToPx(this, 20.0F);
		divider.setLayoutParams(lineParams);
		divider.setBackgroundColor(getResources().getColor(R.color.input_bar));
		return divider;
	}

	@Override
	public void onBackPressed() {
		// animatedUrls is static, so it is cleared here before the screen closes.
		ImageFadeListener.animatedUrls.clear();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(AppConfig.selectedMusicId)) {
			finish();
		}
	}
}
