/*
 * Activity that shows a paged song list whose source depends on the "type" extra. Type 4 reads a
 * file cached under flag. Type 3 reads MusicListLogic's local cache through showSongs and
 * fetchSongs and falls back to SongListFetchTask. Every other type requests a URL after checking a
 * four-hour file cache. Text results pass through loadSongs, which parses by type, appends to the
 * adapter and decides whether pull-to-load stays on. The loading and refreshing flags let only one
 * request run at a time, and stopLoading clears both. A download-progress receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.logic.MusicListLogic;
import cn.zenrevik.sing.parser.MusicListParser;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.SongListAdapter;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UmengEvents;
import cn.zenrevik.sing.widget.KuwoListView;

import com.umeng.message.UTrack;

import java.io.IOException;
import java.util.List;

public class SongListActivity extends BaseActivity {
	
	SongListAdapter adapter;
	/**
	 * page drives the URL and cache key for the network types, while offset drives paging for type
	 * 3.
	 */
	int page = 0;
	int offset = 0;

	private int pageSize = 20;
	
	/**
	 * Type values that pick the parser in loadSongs; type 4 and type 3 are compared as literals.
	 */
	private final int typeOne = 1;
	private final int typeTwo = 2;
	
	/**
	 * refreshing is set for page 0, which clears the adapter before appending. loading is set for
	 * later pages, which append and notify instead of re-attaching the adapter.
	 */
	boolean loading;
	boolean refreshing;
	
	int type;
	String listId;
	String flag;
	private String title;
	private String typeId;
	private String bid;
	private int isGame;
	TextView emptyView;
	
	KuwoListView listView;
	
	private DownloadProgressReceiver receiver;
	
	private AccompDownloadLogic logic;
	
	Handler handler = new SongListHandler(this);
	
	/**
	 * Passed to parseSearchMusic; loadSongs reads its index as the total result count.
	 */
	private SongListState state = new SongListState(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_collect);
		
		Intent intent = this.getIntent();
		boolean isPush = intent.getBooleanExtra("isPush", false);
		if (isPush && AppConfig.lastMessage != null) {
			UTrack.getInstance(this).trackMsgClick(AppConfig.lastMessage);
			UmengEvents.logPushEvent(this, UmengEvents.typePlaylist);
		}
		title = intent.getStringExtra("title");
		// A missing "type" extra defaults to typeTwo, the search-list URL.
		type = intent.getIntExtra("type", this.typeTwo);
		listId = intent.getStringExtra("listID");
		flag = intent.getStringExtra("flag");
		typeId = intent.getStringExtra("typeID");
		bid = intent.getStringExtra("bid");
		isGame = intent.getIntExtra("isGame", 0);
		
		receiver = new DownloadProgressReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.zenrevik.sing.download.progress");
		this.registerReceiver(receiver, intentFilter);
		
		this.showTitleText(title);
		this.initBackButton();
		
		logic = new AccompDownloadLogic(this);
		
		this.initListViews();
		this.onContentReady();
	}
	
	private void initListViews() {
		this.initViews();
		
		emptyView = (TextView)findViewById(R.id.noSongInfo);
		emptyView.setVisibility(View.GONE);
		
		listView = (KuwoListView)findViewById(R.id.pullRefreshListView);
		// The adapter starts without songs and is attached to the list only once the first page
		// arrives in showSongs or loadSongs.
		adapter = new SongListAdapter(this, logic, listView, null, bid);
		listView.setPullLoadEnable(true);
		listView.setCanShowHeader(false);
		listView.setPullRefreshEnable(false);
		listView.setKuwoListViewListener(new SongListLoadListener(this));
		emptyView.setOnClickListener(new FeedbackClickListener(this));
	}
	
	@Override
	protected void onContentReady() {
		// Type 4 sets no flags and makes no request; if nothing is cached under flag, the list
		// stays empty.
		if (type == 4) {
			String cachedResult = FileCacheUtils.readFile(flag);
			if (cachedResult != null) {
				loadSongs(type, cachedResult, false);
			}
		} else if (!loading && !refreshing){
			if (page == 0) {
				refreshing = true;
			} else {
				loading = true;
			}
			if (type == 3) {
				showSongs(offset, 20);
			} else {
				// Cache entries are valid for 4*60*60000 ms = 14,400,000 ms, which is four hours.
				// As an example, type 2, page 1, title "X" and a null typeId give the key
				// "songlist-type2-page1-titleX-typeIDnull".
				String cachedResult = FileCacheUtils.readFileIfFresh("songlist-type" + type + "-page" + page + "-title" + title + "-typeID" + typeId, 4 * 60 * 60000L);
				if (cachedResult != null) {
					loadSongs(type, cachedResult, false);
				} else {
					String url = null;
					if (type == this.typeTwo) {
						url = KsingUrls.buildSongListUrl(title, page, pageSize);
					} else {
						url = KsingUrls.buildBangUrl(typeId, page);
					}
					if (AppContext.getNetworkHelper() != null && AppContext.getNetworkHelper().isNetworkAvailable()) {
						NetworkRequestUtil.getAsync(url, this,
								new SongListResponseCallback(this));
					} else {
						// With no network, the first page just shows the content view, while a
						// later page shows a toast and resets the flags through stopLoading.
						if (page == 0) {
							this.showContentView();
						} else {
							ToastUtils.showShortText("网络不通，请稍后再试");
							stopLoading();
						}
					}
				}
			}
		}
	}
	
	private void showSongs(int offset, int size) {
		// A null result means fetchSongs handed off to the network path or hit an IOException, so
		// nothing is appended here.
		List<Music> songs = fetchSongs(offset, size);
		if (songs != null) {
			if (listView != null) {
				if (this.refreshing) {
					adapter.clearMusic();
				}
				// A short page is the last one. For example, asking for 20 and getting 13 shows
				// the "no more" footer.
				if (songs.size() < size) {
					listView.setNoDataStatus(true);
					// 加载完成的时候
					listView.getFooterView().showNoMore();
				} else {
					listView.getFooterView().showNormal();
				}

				adapter.appendMusic(songs);

				// Only the first load attaches the adapter; pages added by a pull reuse the
				// adapter already attached.
				if (!loading) {
					listView.setAdapter(adapter);
				}
				stopLoading();
			}
		}
	}
	
	private List<Music> fetchSongs(int offset, int size) {
		MusicListLogic logic = new MusicListLogic();
		boolean cached = false;
		// Lists with a nonzero isGame never use the local cache and always go to the network.
		if (this.isGame == 0) {
			if ("singerSongList".equals(flag)) {
				cached = logic.isSingerSongListCacheValid(listId, offset, size);
			} else {
				cached = logic.isSubListCacheValid(listId, offset, size);
			}
		}
		if (cached) {
			try {
				List<Music> songs = null;
				if ("singerSongList".equals(flag)) {
					songs = logic.loadSingerSongList(listId, offset, size);
				} else {
					songs = logic.loadSubList(listId, offset, size);
				}
				// An empty or null cached list also falls back to the network, and the method
				// still returns null.
				if (songs != null && songs.size() != 0) {
					return songs;
				} else {
					fetchFromNetwork(offset, size);
				}
			} catch (IOException e) {
				Logger.error(e);
			}
		} else {
			fetchFromNetwork(offset, size);
		}
		return null;
	}
	
	private void fetchFromNetwork(final int offset, final int size) {
		if (AppContext.getNetworkHelper().isNetworkAvailable()) {
			// Only the first page covers the screen with the loading view; later pages rely on the
			// list footer.
			if (offset == 0) {
				showLoadingView();
			}
			new Thread(new SongListFetchTask(this, offset, size)).start();
		} else {
			if (offset == 0) {
				this.showContentView();
			} else {
				ToastUtils.showShortText("网络不通，请稍后再试");
				stopLoading();
			}
		}
	}
	
	/**
	 * Must run after every request path ends, or onContentReady keeps refusing new loads.
	 */
	final void stopLoading() {
		loading = false;
		refreshing = false;
		listView.stopLoad();
	}
	
	/**
	 * showLoading true writes the raw result to the cache under the same key onContentReady reads.
	 * Callers in this class pass false for cached text, so cached data is not rewritten.
	 */
	protected void loadSongs(int type, String result, boolean showLoading) {
		try {
			List<Music> songs = null;
			if (type == typeOne) {
				songs = new MusicListParser().parseMusicList(result);
			} else if (type == typeTwo) {
				songs = new MusicListParser().parseSearchMusic(result, state);
			} else if (type == 4) {
				songs = new MusicListParser().parseRidMusicList(result);
			}
			
			// The clear happens before the empty check, so an empty first-page result leaves the
			// list blank.
			if (refreshing) {
				adapter.clearMusic();
			}
			if (songs != null && songs.size() > 0) {
				if (showLoading) {
					FileCacheUtils.saveFile(result, "songlist-type" + type + "-page"
							+ page + "-title" + title + "-typeID" + typeId);
				}
				if (type == typeTwo) {
					int total = state.index;
					// For search lists the state index is taken as the total. With a total of 45
					// and a pageSize of 20, 45/20 = 2, so pages 0 and 1 keep pull-to-load and page
					// 2 turns it off.
					if (page >= total / pageSize) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else if (type == 4) {
					listView.setPullLoadEnable(false);
				} else {
					// Other types stop paging once a page returns fewer than 20 items.
					if (songs.size() < 20) {
						listView.setNoDataStatus(true);
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				}
				adapter.appendMusic(songs);

				// The first page attaches the adapter, and later pages only notify it of the
				// appended data.
				if (!loading) {
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			
			stopLoading();
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or view exception still clears the flags, so the next load is not blocked.
			stopLoading();
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
	}

	
}
