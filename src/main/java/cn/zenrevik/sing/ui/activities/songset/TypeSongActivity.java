/*
 * Shows the song-category list. onCreate wires the list and its item listener, then onContentReady
 * shows the loading view and starts a TypeSongLoadThread, which is handed this activity. handler
 * is a TypeSongHandler bound to this activity.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.SongTypeInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.BaseActivity;

import java.util.List;

/**
 * 点歌分类列表
 * 
 */
public class TypeSongActivity extends BaseActivity {

	List<SongTypeInfo> typeList;
	ListView listView;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity.
	 */
	Handler handler = new TypeSongHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_song_layout);

		showTitleResource(R.string.type_song);
		initBackButton();

		initViews();

		listView = (ListView) findViewById(R.id.lvSongType);
		listView.setOnItemClickListener(new TypeSongItemClickListener(this));
		onContentReady();
	}

	@Override
	protected void onContentReady() {

		// Without a network the content view is shown, but the loading view replaces it at once
		// and the thread still starts.
		if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
			showContentView();
		}
		showLoadingView();

		// Each call starts a new thread, even if an earlier one is still running.
		new TypeSongLoadThread(this).start();
	}

	/**
	 * Whenever a song was picked for the live room on return to this screen, it closes itself.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(AppConfig.selectedMusicId)) {
			finish();
		}
	}
}
