/*
 * Shows a single family ranking, chosen by the "type" intent extra. onCreate reads the title and
 * type, wires the header, list and click listeners, and turns off pull refresh and load-more; for
 * type 15 only, it turns load-more back on with RankListListener and shows a search button.
 * onContentReady maps the type to a ranking URL built from the session's family id, and
 * FamilyRankClassCallback handles the response. The header row is hidden when the user has no
 * family id.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Family;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.FamilyListAdapter;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 单独的家族排行版
 */
public class FamilyRankClassActivity extends BaseActivity {

	private String title;
	TextView titleText;
	TextView subtitleText;
	
	ImageView backIcon;
	ImageView shareIcon;

	RelativeLayout headerLayout;
	
	KuwoListView rankList;
	List<Family> families;
	FamilyListAdapter rankAdapter;

    String cachedUrl;
    String requestUrl;
	/**
	 * Selects the URL builder in onContentReady: 7, 8, 9 or 15. Type 15 also gets paging and the
	 * search button.
	 */
	int type;

    String dailyUrl;
    String weeklyUrl;
    String totalUrl;
    String searchUrl;

    /**
     * Starts at 1 and is only put into the type 15 URL, the one ranking that can load more.
     */
    int page = 1;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    private TextView searchView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_rank_class);
		title = getIntent().getStringExtra("title");
		// A missing extra falls back to type 7.
		type = getIntent().getIntExtra("type", 7);
		initViews();
		initContentViews();
		// Both are turned off first so that only type 15 switches load-more back on below.
		rankList.setPullLoadEnable(false);
		rankList.setPullRefreshEnable(false);
		if(type == 15){
			rankList.setPullLoadEnable(true);
			rankList.setKuwoListViewListener(new RankListListener(this));
		}
		initImageLoader();
		initBackButton();
		onContentReady();
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		String fid = UserSession.getFamilyId();
		// The header is hidden for an empty id, but the request below is still sent with that
		// empty id.
		if (TextUtils.isEmpty(fid)) {
			headerLayout.setVisibility(View.GONE);
		}
		switch (type) {
		case 7:
			requestUrl = KsingUrls.buildFmHotLastDayUrl(fid);
			break;
		case 8:
			requestUrl = KsingUrls.buildFmHotWeekUrl(fid);
			break;
		case 9:
			requestUrl = KsingUrls.buildRankingFmNewHourUrl(fid);
			break;
		case 15:
			requestUrl = KsingUrls.buildFmHotTotalRankingUrl(fid, page);
			break;
		// Any other type leaves requestUrl as it was, and the request below is still made with it.
		default:
			break;
		}
		NetworkRequestUtil.getAsync(requestUrl, this, new FamilyRankClassCallback(this));
	}

	private void initContentViews() {
		showTitleText(title);
		titleText = (TextView)findViewById(R.id.family_home_name);
		subtitleText = (TextView)findViewById(R.id.text_experience);
		backIcon = (ImageView)findViewById(R.id.back_button);
		shareIcon = (ImageView)findViewById(R.id.share_button);
		headerLayout = (RelativeLayout)findViewById(R.id.header_icon_container);
		headerLayout.setOnClickListener(new FamilyRankClassJoinClickListener(this));
		rankList = (KuwoListView)findViewById(R.id.list_rank);
		// With these flags, image loading pauses while the list flings but keeps going during a
		// touch scroll.
		rankList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		rankList.setOnItemClickListener(new FamilyRankClassItemClickListener(this));
		if(type == 15){
			searchView = (TextView)findViewById(R.id.btn_right_search);
			searchView.setVisibility(View.VISIBLE);
			searchView.setText("搜索");
			searchView.setOnClickListener(new FamilyRankClassSearchClickListener(this));
		}
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Rounded corners of 8 px and RGB_565 bitmaps. These images are cached on disk only, while
		// the other family screens here also cache in memory.
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_default_user_icon).showImageForEmptyUri(R.drawable.ic_default_user_icon)
				.showImageOnFail(R.drawable.ic_default_user_icon).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheOnDisc()
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	final void openFamilyHome(String fid) {
		Bundle args = new Bundle();
		args.putString("fid", fid);
		ActivityNavigator.startActivity(this, FamilyHomeActivity.class, args);
	}
}
