/*
 * Shows the songs the user has ordered as one page of SongMainActivity and keeps each row's load
 * state current. The list loads lazily: the first time the page becomes visible, loadPage(0) runs
 * a SongCheckedLoadTask on a new thread. Outside callers report progress through onSongAdded,
 * onSongComplete, setProgress, markSongPending and markSongFailed. These either forward to the
 * shared SongListAdapter or reload page 0 when the id is not yet listed. A SongDownloadedEvent
 * from EventBus only raises a flag, and reloadIfNeeded performs the deferred reload; registration
 * in onCreate is undone in onDestroy.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.ui.adapter.SongDownloadedEvent;
import cn.zenrevik.sing.ui.adapter.SongListAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.widget.KuwoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已点列表播放页
 */
public class SongCheckedFragment extends BaseFragment {
	
	static String TAG = "OrderListActivity";
	
	SongMainActivity mainActivity;
	
	/**
	 * Backing list handed to the adapter in onCreateView. The contains() checks compare a Music
	 * that has only its id set against this list, so whether they match depends on how Music
	 * defines equality.
	 */
	List<Music> songs = new ArrayList<Music>();
	KuwoListView listView;
	SongListAdapter adapter;

	int page;
	int pageSize = 40;
	
	/**
	 * Makes sure the lazy first load runs once per fragment instance.
	 */
	private boolean loaded = false;
	
	private AccompDownloadLogic songLogic;
	
	Handler handler = new SongCheckedHandler(this);

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be SongMainActivity; any other host throws ClassCastException here.
		mainActivity = (SongMainActivity)getActivity();
		songLogic = new AccompDownloadLogic(mainActivity);
		View view = inflater.inflate(R.layout.activity_order_list, null);
		initListView(view);
		
		adapter = new SongListAdapter(mainActivity, songLogic, listView, songs, "");
		adapter.setCheckedFragment(this);
		listView.setAdapter(adapter);
		
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first visible call loads; later reloads come from onSongAdded, onSongComplete
		// or reloadIfNeeded.
		if (isVisibleToUser && !this.loaded) {
			loadPage(0);
			loaded = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 初始化控件
	 */
	private void initListView(View view) {
		this.listView = (KuwoListView)view.findViewById(R.id.local_list);
		listView.setPullRefreshEnable(false);
		listView.setCanShowHeader(false);
		listView.setPullLoadEnable(false);
		listView.setKuwoListViewListener(new SongCheckedListListener(this));
		this.initViews(view);
	}

	/**
	 * 加载当前点过的谱的列表
	 * @param pageIndex
	 */
	public void loadPage(int pageIndex) {
		// Remembers the requested page; the task also receives pageIndex directly.
		this.page = pageIndex;
		Thread thread = new Thread(new SongCheckedLoadTask(this, pageIndex));
		thread.start();
	}

	/**
	 * 点击一首新谱后调用
	 */
	public void onSongAdded(String id) {
		Music music = new Music();
		music.setId(id);
		if (!songs.contains(music)) { //列表中不存在新点的歌才重新加载
			// A null listView means onCreateView has not run yet, so no reload starts; the lazy
			// first load will fetch the list later.
			if (listView != null) {
				loadPage(0);
			}
		}
	}

	/**
	 * 谱载入失败后调用
	 * @param id
	 */
	public void markSongFailed(String id) {
		if (adapter != null) {
			// Play state 2 marks a failure; markSongPending passes 1 for the same row.
			adapter.updatePlayState(id, 2);
		}
	}
	
	/**
	 * 谱载入完成后调用
	 */
	public void onSongComplete(String id) {
		if (adapter != null) {
			Music music = new Music();
			music.setId(id);
			if (songs.contains(music)) {
				// A song already in the list is only marked 100 percent; an unknown id forces a
				// full reload of page 0 instead.
				adapter.updateProgress(id, 100);
			} else { //列表中不存在新点的歌
				loadPage(0);
			}
		}
	}
	
	/**
	 * 更新谱的载入进度
	 */
	public void setProgress(String id, int progress) {
		if (adapter != null) {
			adapter.updateProgress(id, progress);
		}
	}
	
	/**
	 * 谱载入时间已到时调用
	 */
	public void markSongPending(String id) {
		if (adapter != null) {
			adapter.updatePlayState(id, 1);
		}
	}
	
	/**
	 * 移除一首已点歌曲
	 * @param poi
	 */
	public void removeSong(int poi) {
		if (listView != null && songs != null) {
			// Removes by position, so a poi outside the list throws IndexOutOfBoundsException.
			// When the list becomes empty an error text is shown; otherwise hideAll clears any
			// status overlay.
			songs.remove(poi);
			if (songs.size() == 0) {
				this.showError("您还没有点歌哦！");
			} else {
				hideAll();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		de.greenrobot.event.EventBus.getDefault().register(this);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	
	private boolean needRefresh;
	/**
	 * Delivered on the main thread by EventBus. It only records that a reload is due, so several
	 * events before reloadIfNeeded lead to a single reload.
	 */
	public void onEventMainThread(SongDownloadedEvent event){
		needRefresh=true;
	}

	public void reloadIfNeeded() {
		if(needRefresh){
			loadPage(0);
			// The flag is cleared after the load starts, so the next call does nothing until
			// another event arrives.
			needRefresh=false;
		}
		
	}
	
}
