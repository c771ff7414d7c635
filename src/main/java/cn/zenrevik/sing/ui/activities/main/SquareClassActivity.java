/*
 * Region works list. The "type" intent extra gives a class id, with 9 as the default; ids 6 to 9
 * build a region URL from the id, and 11 builds the newest-works URL for page 1 with 100 items.
 * Any other id leaves the title and URL as empty strings. onCreate calls onContentReady directly
 * after initData, which starts the request with a SquareClassHandler built with this activity.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.XiaoKuRecommendAdapter;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 广场分区作品列表页，按传入的 type 加载对应分区
 */
public class SquareClassActivity  extends BaseActivity{
	
	KuwoListView listView;
	XiaoKuRecommendAdapter adapter;
	
	private String url = "";
	private int classId;
	
	private int pageIndex = 1;
	private int pageSize = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square_class);
		
		initData();
		onContentReady();
	}
	
	@Override
	protected void onContentReady() {
		super.onContentReady();
		// If getAsync returns false, showContentView is called.
		if(!NetworkRequestUtil.getAsync(url, this, new SquareClassHandler(this))){
			showContentView();
		}
	}
	
	private void initData() {
		// A missing extra falls back to 9, the most-popular region.
		classId = getIntent().getIntExtra("type", 9);
		initViews();
		initBackButton();
		listView = (KuwoListView) this.findViewById(R.id.squareclass_lv);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		String title = "";
		switch (classId) {
		case 6:
			title = "霸主区";
			url = KsingUrls.buildIndexWorksByRegionUrl("", classId+"");
			break;
		case 7:
			title = "红人区";
			url = KsingUrls.buildIndexWorksByRegionUrl("", classId+"");
			break;
		case 8:
			title = "新秀区";
			url = KsingUrls.buildIndexWorksByRegionUrl("", classId+"");
			break;
		case 9:
			title = "最受欢迎";
			url = KsingUrls.buildIndexWorksByRegionUrl("", classId+"");
			break;
		case 11:
			title = "最新作品";
			url = KsingUrls.buildIndexWorksNewUrl(pageIndex, pageSize);
			break;
		// Unknown ids leave url as "" and still pass it to getAsync in onContentReady.
		default:
			break;
		}
		this.showTitleText(title);
	}
}
