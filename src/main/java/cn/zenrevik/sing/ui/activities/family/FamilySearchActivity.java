/*
 * Provides a family search screen. On open, onContentReady sends a search with an empty keyword,
 * and FamilySearchCallback handles the response. search() checks the keyword and the network,
 * hides the keyboard, and sends the query to FamilySearchQueryCallback. showSearchResult parses a
 * response body: it lists matches when there are any, and otherwise falls back to the recommended
 * list. Pending requests for this activity are cancelled in onDestroy.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.family.FamilyInfo;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.FamilyInfoAdapter;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索家族
 */
public class FamilySearchActivity extends BaseActivity {

	EditText searchInput;
	ImageView clearButton;
	private TextView searchButton;
	private TextView hintView;
	private KuwoListView resultList;
	private TextView resultTitle;

	/**
	 * The first response without matches, normally the empty-keyword load on open, keeps the hint
	 * hidden. Later empty results show it.
	 */
	private boolean firstLoad = true;

	private FamilyInfoAdapter adapter;
	List<FamilyInfo> families;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_search);
		initSearchViews();
		onContentReady();
	}

	private void initSearchViews() {
		showTitleText("搜索家族");
		initBackButton();
		hintView = (TextView)findViewById(R.id.title_hint);
		resultTitle = (TextView)findViewById(R.id.title);
		resultList = (KuwoListView)findViewById(R.id.list_result);
		resultList.setPullRefreshEnable(false);
		resultList.setPullLoadEnable(false);
		resultList.getFooterView().hide();
		resultList.setOnItemClickListener(new FamilySearchItemClickListener(this));
		searchButton = (TextView)findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new FamilySearchClickListener(this));
		searchInput = (EditText)findViewById(R.id.edit_search);
		searchInput.addTextChangedListener(searchWatcher);
		clearButton = (ImageView)findViewById(R.id.clear_button);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new FamilySearchClearClickListener(this));
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		NetworkRequestUtil.getAsync(KsingUrls.buildSearchFmUrl(""), this, new FamilySearchCallback(this));
	}

	final void search() {
		// Trimmed, so input made only of spaces counts as empty and just shows a toast.
		String key = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			ToastUtils.showShortText("请输入关键词");
		}else {
			hideKeyboard();
			// Without a network, no request is sent and only a toast is shown.
			if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
				ToastUtils.showShortText("网络不通，请稍后再试");
			}else {
				NetworkRequestUtil.getAsync(KsingUrls.buildSearchFmUrl(key), this, new FamilySearchQueryCallback(this));
			}
		}
	}

	/**
	 * Created with the object, so it exists before initSearchViews adds it to the input.
	 */
	private TextWatcher searchWatcher = new FamilySearchTextWatcher(this);

	final void showSearchResult(String result) {
		DefaultBean bean;
		try {
			bean = JSON.parseObject(result, DefaultBean.class);
			if (bean != null) {
				// Only status 200 is handled; any other status or a null bean leaves the current
				// list unchanged.
				if (bean.getStatus() == 200) {
					families = new ArrayList<FamilyInfo>();
					families = JSON.parseArray(bean.getList(), FamilyInfo.class);
					// Matches use adapter mode 1 under "搜索结果". An empty or missing list falls to
					// the recommendations, which use mode 0.
					if(families != null && families.size() > 0) {
						hintView.setVisibility(View.GONE);
						resultTitle.setText("搜索结果");
						adapter = new FamilyInfoAdapter(this, 1, families);
						resultList.setAdapter(adapter);
					}else {
						if(firstLoad) {
							hintView.setVisibility(View.GONE);
							firstLoad = false;
						}else {
							hintView.setVisibility(View.VISIBLE);
						}
						resultTitle.setText("为你推荐");
						families = JSON.parseArray(bean.getReclist(), FamilyInfo.class);
						// A missing reclist becomes an empty list, so the adapter is never built
						// with null.
						if (families == null) {
							families = new ArrayList<FamilyInfo>();
						}
						adapter = new FamilyInfoAdapter(this, 0, families);
						resultList.setAdapter(adapter);
					}
				}
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
    }
	
	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(this.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(),0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels this activity's pending requests as it is destroyed.
		NetworkRequestUtil.cancelRequests(this, true);
	}
	
	final void openFamilyHome(String fid) {
		Bundle args = new Bundle();
		args.putString("fid", fid);
		ActivityNavigator.startActivity(this, FamilyHomeActivity.class,	args);
	}
}
