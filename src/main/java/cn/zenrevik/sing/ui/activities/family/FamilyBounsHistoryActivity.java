/*
 * Shows a paged list of family bonus history records. The list can load more by pulling up but not
 * refresh by pulling down, and its scroll events go to BounsHistoryListener. onContentReady builds
 * the list URL from the current page and requests it asynchronously, and BounsHistoryCallback
 * handles the reply.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.FamilyBounsHistory;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import java.util.ArrayList;
import java.util.List;

public class FamilyBounsHistoryActivity extends BaseActivity {

	KuwoListView listView;
	TextView emptyText;
	BaseAdapter adapter = null;
	/**
	 * Page number sent with each list request; it starts at 1 and onContentReady reads it each
	 * time it builds the URL.
	 */
	int page = 1;
	List<FamilyBounsHistory> historyList = new ArrayList<FamilyBounsHistory>();
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_bouns_history);
		initBackButton();
		listView = (KuwoListView) findViewById(R.id.call_listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setKuwoListViewListener(new BounsHistoryListener(this));
		emptyText = (TextView) findViewById(R.id.empty);
		// Called directly so the first page is requested as soon as the views are bound.
		onContentReady();
	}

	@Override
	protected void onContentReady() {
		// The page size is fixed at 20 records; the first argument is passed as an empty string.
		url = KsingUrls.buildFmFhListUrl("", page, 20);
		NetworkRequestUtil.getAsync(url, this, new BounsHistoryCallback(this));
	}

}
