/*
 * Lists local recordings (Kge) and plays them with a SystemPlayer. The list loads the first time
 * the page becomes visible, through LoadSongsTask on a new thread, into records, which the adapter
 * shares. playRecord stops the main player, creates a new player, and builds the file name as
 * name_timestamp.aac under the record storage path. If the file is missing, it offers to delete
 * the entry through confirmDelete. close() stops, releases and nulls the player, and refreshList,
 * release, resetPlayback and onDestroy all go through it. Each record's isClicked flag marks the
 * selected row and is cleared on refresh and reset.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.logic.media.SystemPlayer;
import cn.zenrevik.sing.login.RedPacketView;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.widget.KuwoListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音页面，显示录音列表
 */
public class SongNativeFragment extends BaseFragment {

	static String TAG = "RecordListActivity";

	KuwoListView listView;
	SongListAdapter adapter;

	List<Kge> records = new ArrayList<Kge>();
	FragmentActivity activity;

	int pageSize = 400;

	int index;
	int position;
	private boolean loaded = false;

	SystemPlayer player;
	/**
	 * Set after the player starts; togglePlayback ignores taps while it is 0.
	 */
	int duration;

	RedPacketView recordManager;

	Handler handler = new SongListHandler2(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.activity = this.getActivity();
		View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.activity_order_list, null);
		this.initList(view);

		this.recordManager = new RedPacketView(this.getActivity(), view);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !this.loaded) {
			this.loadRecords();
			this.loaded = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.release();
	}

	/**
	 * 初始化列表
	 */
	private void initList(View view) {
		this.initViews(view);
		this.listView = (KuwoListView)view.findViewById(R.id.local_list);
		this.listView.setPullRefreshEnable(false);
		this.listView.setCanShowHeader(false);
		this.listView.setPullLoadEnable(false);
		// The adapter shares records, so the load task and clearClicked act on the rows the
		// adapter shows.
		this.adapter = new SongListAdapter(this, this.records);
		this.listView.setAdapter(this.adapter);
	}

	/**
	 * 加载本地可用分享的录音列表
	 */
	public void loadRecords() {
		new Thread(new LoadSongsTask( SongNativeFragment.this)).start();
	}

	/**
	 * 去除所有的选中状态
	 */
	void clearClicked(List<Kge> records) {
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				records.get(i).isClicked = false;
			}
		}
	}

	/**
	 * 删除录音本地文件
	 * @param record
	 * @param index
	 */
	void deleteRecord(Kge record, int index) {
		ProgressDialog dialog = new ProgressDialog(this.activity);
		dialog.setMessage("正在删除中");
		dialog.show();
		// Deletion runs off the main thread, and the dialog and row index are handed to the
		// thread.
		new DeleteSongThread(this, record, dialog, index).start();
	}

	/**
	 * 刷新列表
	 */
	final void refreshList() {
		// Playback stops before the selection is cleared, so no row stays marked as playing.
		this.close();
		if (this.adapter != null) {
			this.clearClicked(this.records);
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 释放内部对象
	 */
	public void release() {
		this.close();
	}

	/**
	 * 初始化播放器
	 */
	private void initPlayer() {
		this.player = new SystemPlayer();
		this.player
				.setPositionChangedListener(new PlaybackPositionListener( this));
		this.player
				.setStateChangedListener(new PlaybackStateListener( this));
	}

	/**
	 * 切换 播放/暂停
	 */
	final void togglePlayback() {
		// A duration of 0 means no file has been prepared yet, so the toggle does nothing.
		if (this.player != null && this.duration != 0) {
			if (this.player.isActive()) {
				this.player.pause();
			} else {
				this.player.start();
			}
		}
	}

	/**
	 * 将播放开始时间设置到指定位置
	 * 
	 * @param percentage
	 */
	void seekTo(int percentage) {

		if (this.player != null && this.player.isActive()) {
			// Converts a percentage to milliseconds. For example, a 180000 ms track at 25 seeks to
			// 45000 ms.
			int millsecond = this.player.getDuration() * percentage / 100;
			this.player.seek(millsecond);
		}
	}

	/**
	 * 点击完成后播放录音文件
	 * @param name
	 * @param timestamp
	 * @param k
	 * @param poi
	 */
	final void playRecord(String name, long timestamp, Kge k, int poi) {
		if (MainActivity.getInstance() != null) {
			// Stops the main activity's music so the two audio sources do not play together.
			MainActivity.getInstance().stopMusic();
		}
		this.initPlayer();

		if (name == null) {
			name = "";
		}
		// A name of "song" with timestamp 1700 gives "song_1700.aac", and a null name gives
		// "_1700.aac".
		name = name + "_" + timestamp + ".aac";

		File file = new File(StoragePaths.getPath(PathConfig.recordKey, name));
		if (!file.exists()) {
			// A missing file leads to the delete prompt instead of playback.
			this.confirmDelete(k, poi);
		} else {

			this.player.prepare(file.getAbsolutePath());
			this.player.start();

			this.duration = this.player.getDuration();
		}
	}

	/**
	 * 本地文件不存在时，询问是否删除该记录
	 * @param k
	 * @param poi
	 */
	final void confirmDelete(Kge k, int poi) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setPositiveButton("确定",
				new DeleteConfirmListener(this, k, poi));
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		builder.setMessage("本地作品不存在了，是否删除该记录？");
		builder.create().show();
	}

	/**
	 * 判断本地是否有此文件
	 * @param name
	 * @param timestamp
	 * @return
	 */
	boolean recordFileExists(String name, long timestamp) {
		if (name == null) {
			name = "";
		}
		// Uses the same naming rule as playRecord, so both look up the same file.
		name = name + "_" + timestamp + ".aac";

		File file = new File(StoragePaths.getPath(PathConfig.recordKey, name));
		return file.exists();
	}

	@Override
    public void close() {
		if (this.player != null) {
			this.player.stop();
			this.player.release();
			// Setting the player to null makes togglePlayback, seekTo and later close calls do
			// nothing.
			this.player = null;
		}
	}
	
	public void resetPlayback() {
		// Does nothing when no player exists; otherwise it stops playback and clears every row's
		// selection.
		if (this.player != null) {
			this.close();
			List<Kge> records = this.adapter.getSongs();
			if (records != null) {
				for (int i = 0; i < records.size(); i++) {
					records.get(i).isClicked = false;
				}
			}
			this.adapter.notifyDataSetChanged();
		}
	}
}
