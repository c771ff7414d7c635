/*
 * Runs song search through one KuwoListView that switches between three adapters and states:
 * history while the box is empty, tips while typing, and paged results after a search.
 * TextWatcher, editor-action and button listeners call fetchTips, startSearch and onInputCleared.
 * TipFetchTask and SearchTask run on their own threads and report through TipHandler and
 * SearchResultHandler, which use the shared fields keyword, pageIndex, musicList and the flags.
 * The history lives in the persisted Stack, and a broadcast receiver, registered for the
 * activity's lifetime, follows download progress for the result rows.
 */
package cn.zenrevik.sing.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.ui.adapter.SongListAdapter;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.widget.KuwoListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Song search. One list shows the stored history while the box is empty, tips while typing and
 * the results, 20 a page, after a search.
 */
public class SearchActivity extends BaseActivity {
	/**
	 * Both this activity; the listener and task classes use them.
	 */
	Context context;
	Activity currentActivity;

	EditText searchEdit;
	View clearInputButton;
	View defaultView;
	View resultView;
	View resultInfoLayout;
	TextView resultInfoText;
	KuwoListView listView;
	/** The clear-history footer, added to the list only while history is shown. */
	View footerView;

	Handler tipHandler = new TipHandler(this);
	Handler searchHandler = new SearchResultHandler(this);

	SearchHistoryAdapter historyAdapter;
	SongListAdapter musicAdapter;
	/**
	 * The same list instance backs musicAdapter, so clearing or filling it changes what the
	 * results adapter shows.
	 */
	List<Music> musicList = new ArrayList<Music>();

	/**
	 * The word of the last search; requestPage reuses it for later pages.
	 */
	String keyword;
	String searchContent;
	int pageIndex;
	boolean noMoreData;
	boolean loadingMore;
	boolean searching;
	/**
	 * Starts true; the watcher classes read it to decide whether typing fetches tips.
	 */
	boolean tipEnabled = true;

	private DownloadProgressReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		context = this;
		currentActivity = this;
		initBackButton();

		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		clearInputButton = findViewById(R.id.search_clear);
		clearInputButton.setVisibility(View.INVISIBLE);
		clearInputButton.setOnClickListener(new SearchClearClickListener(this));
		SearchButtonClickListener buttonListener = new SearchButtonClickListener(this);
		findViewById(R.id.bt_search).setOnClickListener(buttonListener);
		findViewById(R.id.search_feedBack).setOnClickListener(buttonListener);

		defaultView = findViewById(R.id.tv_search_relative);
		resultView = findViewById(R.id.search_result_view);
		resultInfoLayout = findViewById(R.id.search_notice);
		resultInfoText = (TextView) findViewById(R.id.tv_search_num_tips);

		listView = (KuwoListView) findViewById(R.id.lv_search_list);
		listView.setPullRefreshEnable(false);
		listView.setCanShowHeader(false);
		listView.setKuwoListViewListener(new SearchListListener(this));
		listView.setOnScrollListener(new SearchScrollListener(this));

		footerView = LayoutInflater.from(this).inflate(R.layout.item_search_history_footer, null);
		ImageView clearButton = (ImageView) footerView.findViewById(R.id.icon_clear);
		TextView historyLabel = (TextView) footerView.findViewById(R.id.tv_clear_all);
		ClearHistoryListener clearListener = new ClearHistoryListener(this, clearButton, historyLabel);
		clearButton.setOnClickListener(clearListener);
		historyLabel.setOnClickListener(clearListener);

		musicAdapter = new SongListAdapter(this, new AccompDownloadLogic(this), listView, musicList, "");

		receiver = new DownloadProgressReceiver(this);
		// Unregistered in onDestroy, matching this call.
		registerReceiver(receiver, new IntentFilter("cn.zenrevik.sing.download.progress"));

		// The screen opens on the history view with no results.
		resultView.setVisibility(View.GONE);
		refreshDefaultView();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Shows the stored history, newest first, with the clear footer; the label is hidden when
	 * there is none.
	 */
	void refreshDefaultView() {
		List<String> history = new ArrayList<String>();
		// The history is copied before reversing, so the stored stack keeps its order (oldest at
		// index 0, newest on top) and only the shown list runs newest first.
		if (Config.getPersistence().searchHistory != null) {
			history.addAll(Config.getPersistence().searchHistory);
			Collections.reverse(history);
		}
		// The footer is removed first so a repeat call never adds it twice; it comes back only
		// when there is history.
		listView.removeFooterView(footerView);
		// Item clicks are cleared along with load-more, leaving the history adapter to handle its
		// own rows.
		listView.setOnItemClickListener(null);
		listView.setPullLoadEnable(false);
		if (history.size() > 0) {
			footerView.findViewById(R.id.icon_clear).setVisibility(View.VISIBLE);
			footerView.findViewById(R.id.tv_clear_all).setVisibility(View.VISIBLE);
			listView.addFooterView(footerView);
			defaultView.setVisibility(View.VISIBLE);
		} else {
			defaultView.setVisibility(View.GONE);
		}
		historyAdapter = new SearchHistoryAdapter(this, history);
		listView.setAdapter(historyAdapter);
		listView.setVisibility(View.VISIBLE);
	}

	void onInputCleared() {
		resultView.setVisibility(View.GONE);
		defaultView.setVisibility(View.VISIBLE);
		refreshDefaultView();
	}

	void fetchTips(String text) {
		defaultView.setVisibility(View.GONE);
		new Thread(new TipFetchTask(this, text)).start();
	}

	/**
	 * Searches the box text from the first page and stores it as the newest of at most 10
	 * history words. An empty box or no network only shows a toast.
	 */
	void startSearch() {
		// Text is trimmed, so a box holding only spaces counts as empty and is neither searched
		// nor stored.
		String text = searchEdit.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtils.showShortText("请输入搜索内容");
			return;
		}
		if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
			ToastUtils.showShortText("网络不通请，稍后再试");
			return;
		}
		if (Config.getPersistence().searchHistory == null) {
			Config.getPersistence().searchHistory = new Stack<String>();
		}
		Stack<String> history = Config.getPersistence().searchHistory;
		// An existing copy is removed before the push, so a repeated word moves to the top instead
		// of appearing twice. Past 10 words the oldest, at index 0, are dropped: with 10 stored,
		// an 11th removes the first.
		history.remove(text);
		history.push(text);
		while (history.size() > 10) {
			history.remove(0);
		}
		Config.savePersistence();
		// A new search starts from page 0 with an empty list and cleared paging flags, so results
		// of an earlier word never mix in.
		musicList.clear();
		noMoreData = false;
		pageIndex = 0;
		loadingMore = false;
		search(text, 0, 20);
	}

	void search(String keyword, int pageIndex, int pageSize) {
		this.keyword = keyword;
		searching = true;
		defaultView.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		// Only the first page resets the list's no-data state, enables load-more and shows the
		// progress dialog; later pages load without a dialog.
		if (pageIndex == 0) {
			listView.setNoDataStatus(false);
			listView.setPullLoadEnable(true);
			showProgressDialog("正在搜索...");
		}
		// The request runs on a new thread; SearchTask reports through searchHandler.
		new Thread(new SearchTask(this, keyword, pageSize, pageIndex)).start();
	}

	void requestPage(int page) {
		search(keyword, page, 20);
	}

	void onSearchComplete() {
		loadingMore = false;
		listView.stopLoadMore();
	}

	void hideProgress() {
		dismissProgressDialog();
	}

	/** Drops songs whose id is already listed, so overlapping pages show each song once. */
	List<Music> processMusicList(List<Music> list) {
		// Ids are compared only within the list passed in. The first song with each id is kept in
		// its order: ids a, b, a give a, b. A null id is kept once, like any other key.
		List<Music> result = new ArrayList<Music>();
		Set<String> ids = new HashSet<String>();
		for (Music music : list) {
			if (ids.add(music.getId())) {
				result.add(music);
			}
		}
		return result;
	}
}
