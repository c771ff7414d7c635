/*
 * Shows the "more" list for one square section, chosen by the "type" intent extra. That string
 * picks the title, the header image, a tag string handed to the adapter, and the URL loaded, and
 * the Chinese section names are compared exactly. The adapter is created and attached in onCreate
 * before any data exists, with recommendData still unassigned, and the reply goes to a
 * SquareAboutMoreHandler built with this activity.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 广场各栏目的更多页面
 */
public class SquareAboutMoreActivity extends BaseActivity{

	KuwoListView listView;
	String type;
	XiaoKuRecommendMore recommendData;
	SquareAboutMoreAdapter adapter;
	View headerView;
	private ImageView headerImage;
	/**
	 * Set to false when the request could not be started and the adapter has no rows.
	 */
	boolean isEmpty;
	private boolean hotFamilyMode = false;
	/**
	 * Used only for the newest-works URL: page 1, 100 items.
	 */
	int pageIndex = 1;
	int pageSize = 100;
	
	public boolean isHotFamilyMode() {
		return hotFamilyMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square_about_more);
		initViews();
		type = getIntent().getStringExtra("type");
		// The hot-family section is the only type that sets hotFamilyMode, which is read through
		// isHotFamilyMode.
		if ("热门家族作品".equals(type)) {
			hotFamilyMode = true;
		}
		this.showTitleText(type);
		listView = (KuwoListView) this.findViewById(R.id.aboutmore_list);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		// The header is added before setAdapter, because ListView on older Android versions
		// rejects addHeaderView after an adapter is set.
		listView.addHeaderView(createHeader());
		listView.setKuwoListViewListener(new SquareRefreshListener(this));
		
		setHeaderBackground();
		// Any type outside the four known names keeps the tag "other".
		String slsVal = "other";
		if ("小酷推荐".equals(type)) {
			slsVal = "sq-recom";
		} else if ("热门家族作品".equals(type)) {
			slsVal = "sq-hotfmly";
		} else if ("实时热门作品".equals(type)) {
			slsVal = "sq-realhot";
		} else if ("最新作品".equals(type)) {
			slsVal = "sq-new";
		}
		adapter = new SquareAboutMoreAdapter(this, recommendData, slsVal);
		listView.setAdapter(adapter);
		initBackButton();
		
		this.loadByType();
	}

	@Override
	protected void onContentReady() {
		
	}
	
	private void setHeaderBackground(){
		if("小酷推荐".equals(type)){
			headerImage.setBackgroundResource(R.drawable.square_aboutmore_xk);
		}else if("热门家族作品".equals(type)){
			headerImage.setBackgroundResource(R.drawable.square_aboutmore_hq);
		}else if ("实时热门作品".equals(type)){
			headerImage.setBackgroundResource(R.drawable.square_aboutmore_sh);
		}else if ("最新作品".equals(type)){
			headerImage.setBackgroundResource(R.drawable.square_aboutmore_zx);
		}
	}
	
	/**
	 * An unknown type matches no branch, so no request is made and the list stays empty.
	 */
	private void loadByType(){
		if("小酷推荐".equals(type)){
			loadList(KsingUrls.buildIndexWorksXkUrl());
		}else if("热门家族作品".equals(type)){
			loadList(KsingUrls.buildIndexWorksFmUrl());
		}else if ("实时热门作品".equals(type)){
			loadList(KsingUrls.buildIndexWorksHotUrl());
		}else if ("最新作品".equals(type)){
			loadList(KsingUrls.buildIndexWorksNewUrl(pageIndex, pageSize));
		}
	}
	
	/**
	 * If getAsync returns false and the adapter has no rows, the content view is shown. Rows
	 * already present are kept on screen.
	 */
	final void loadList(String sUrl) {
		if (!NetworkRequestUtil.getAsync(sUrl, this,new SquareAboutMoreHandler(this))) {
			if(adapter.getCount() <= 0){
				isEmpty = false;
				showContentView();
			}
		}
	}
	
	private View createHeader(){
		headerView = View.inflate(this, R.layout.about_more_header, null);
		headerImage = (ImageView) headerView.findViewById(R.id.about_more_header_image);
		return headerView;
	}
}
