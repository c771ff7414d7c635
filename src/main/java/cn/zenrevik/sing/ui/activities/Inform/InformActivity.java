/*
 * Screen that lists notices. After the layout and list are set up, onContentReady loads notices
 * from a file cache, or else through an asynchronous request whose callback parses, caches and
 * shows the reply. Both paths end in showInforms, which refills the list that was handed to the
 * adapter. Tapping a row opens the detail screen with that item's id, title and content. onDestroy
 * cancels the requests tagged with this activity.
 */
package cn.zenrevik.sing.ui.activities.Inform;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Inform;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.InformListParser;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.InformListAdapter;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import java.util.ArrayList;
import java.util.List;

public class InformActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private InformListAdapter adapter;
	private List<Inform> informs;
	private KuwoListView listView;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform);
		showTitleText("公告");
		
		initBackButton();
		
		initListView();
		onContentReady();
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		// Passing true lets a fresh cache make the network request unnecessary.
		loadInforms(true);
	}

	private void loadInforms(boolean loadCache) {
		boolean needRequest = true;
		if (loadCache) {
			// A fresh, non-empty cache counts as loaded, so no request is sent. A stale or empty
			// cache leads to a request.
			needRequest = !loadCachedInforms();
		}
		if (needRequest) {
			NetworkRequestUtil.getAsync(KsingUrls.buildAfficheListUrl(), this, new InformCallback(this));
		}
	}

	// Uses the cached list if it is younger than two hours
	private boolean loadCachedInforms() {
		String jsonData = FileCacheUtils.readFileIfFresh("informCache", 7200000L);
		if (!TextUtils.isEmpty(jsonData)) {
			InformListParser parser = new InformListParser();
			showInforms(parser.parseInforms(jsonData));
			return true;
		}
		return false;
	}
	
	void showInforms(List<Inform> informs) {
		// The list is cleared and refilled in place, so the adapter keeps the same object it was
		// given. When either list is null, for example after onDestroy has nulled the field, the
		// call does nothing.
		if (this.informs != null && informs != null) {
			this.informs.clear();
			this.informs.addAll(informs);
			this.adapter.notifyDataSetChanged();
		}
	}

	private void initListView() {
		initViews();
		listView = (KuwoListView)findViewById(R.id.lv_inform);
		// Both pull gestures are off, so the list changes only through showInforms.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		informs = new ArrayList<Inform>();
		adapter = new InformListAdapter(this, informs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once informs is nulled below, any later showInforms call is ignored.
		NetworkRequestUtil.cancelRequests(this, true);
		
		if(informs != null) {
			informs.clear();
			informs = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(position >= 1) {
			// Row positions count the list's header views, so the header count is subtracted. With
			// one header, position 1 maps to informs index 0.
			Inform item = informs.get(position - listView.getHeaderViewsCount());
			
			Bundle bundle = new Bundle();
			// These keys must match the ones InformDetailActivity reads: "id", "title" and
			// "content".
			bundle.putString("id", item.getId());
			bundle.putString("title", item.getTital());
			bundle.putString("content", item.getContent());
			
			ActivityNavigator.start(this, InformDetailActivity.class, bundle);
		}
	}

}
