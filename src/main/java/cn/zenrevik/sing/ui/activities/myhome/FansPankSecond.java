/*
 * Shows a fans ranking list with a header describing one user's own place in it. onCreate reads
 * the title and "withUid" extras, which choose the weekly or monthly ranking URL and the user the
 * ranking is for. It then sets up the views and image loader and sends the first page request
 * through onContentReady, with FansListCallback2 as the handler. isRefreshing and isLoadingMore
 * keep a second request from starting while one is running, and only onRefreshComplete clears them
 * again.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.widget.CircleImageView;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 粉丝排行榜
 */
public class FansPankSecond extends BaseActivity {
	KuwoListView listView;

	FansRankAdapter fansAdapter;

	/**
	 * While either flag is true, onContentReady sends nothing; onRefreshComplete resets both.
	 */
	private boolean isRefreshing;
	private boolean isLoadingMore;

	private boolean isFanRank;
	private CircleImageView headImage;
	private TextView rankNameText;
	private TextView userNameText;
	private TextView rankText;
	LevelSpanBuilder rankFormatter;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	/**
	 * page starts at 1, which onContentReady treats as a refresh; any other page counts as
	 * load-more. No method in this class changes page.
	 */
	int pageSize = 20;
	int page = 1;
	boolean hasLogin;
	boolean hasUserInfo = false;
	/**
	 * Read from the "withUid" extra and passed unchanged into whichever ranking URL is built; it
	 * stays null when the activity has no extras.
	 */
	private String targetUid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kings_laws_second);
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			String title = b.getString("title");
			targetUid = b.getString("withUid");
			// Only this exact title selects the weekly ranking URL. Any other title, or no extras
			// at all, uses the monthly fans ranking.
			if ("周粉丝榜".equals(title)) {
				isFanRank = true;
			}
			showTitleText(title);
		}

		fansAdapter = new FansRankAdapter(this,this);

		initViews();
		// Runs before the first request, so rankFormatter, imageLoader and displayOptions already
		// exist whenever showFanInfo is reached.
		initLoaders();
		onContentReady();
	}

	/** 初始化用户信息显示 */
	private void initLoaders() {
		rankFormatter = new LevelSpanBuilder(this);
		imageLoader = ImageLoader.getInstance();
		// 默认头像
		displayOptions = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.login_default_head)
							.showImageForEmptyUri(R.drawable.login_default_head)
							.showImageOnFail(R.drawable.login_default_head)
							.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}


	/**
	 * Packs the three values under the keys "uid", "uname" and "uPic" and starts MyHomeNewActivity
	 * with that bundle.
	 */
	final void openMyHome(String uid,String uName,String uPic) {
		Bundle mBundle = new Bundle();
        mBundle.putString("uid", uid);
        mBundle.putString("uname", uName);
        mBundle.putString("uPic", uPic);
		ActivityNavigator.startActivity(
				this,
				MyHomeNewActivity.class,
				mBundle);
	}


	protected void initViews() {
		super.initViews();
		initBackButton();
		listView = (KuwoListView) findViewById(R.id.fans_list);
		listView.setPullRefreshEnable(false);// 不允许刷新
		// The list starts with load-more off and the footer in its no-data state. Only
		// setLoadMoreEnabled(true) turns load-more back on.
		setLoadMoreEnabled(false);
		listView.setOnItemClickListener(new FansItemClickListener2(this));
		listView.setKuwoListViewListener(new FansRefreshListener(this));

		userNameText = (TextView) findViewById(R.id.user_name);
		rankNameText = (TextView) findViewById(R.id.rank_name);
		rankText = (TextView) findViewById(R.id.rank_text);
		headImage = (CircleImageView) findViewById(R.id.head_image);
	}

	/**
	 * A null bean leaves the header views and hasUserInfo as they were.
	 */
	void showFanInfo(FansBean bean) {
		if (bean == null) {
			return;
		}
		hasUserInfo = true;

		userNameText.setText(bean.getUSER_NAME());

		rankNameText.setText(rankFormatter.buildWealthSpanFromString(bean.getRANK_NAME()));

		imageLoader.displayImage(bean.getHEAD_PIC_PATH(), headImage, displayOptions);
		// For example, a ph of 7 shows "您当前排名第7名", while -1 shows the outside-100 text.
		int rank = bean.getPh();
		// -1 表示未进入排行
		if (rank == -1) {
			rankText.setText("您当前排名100名外");
		} else {
			rankText.setText("您当前排名第" + rank + "名");
		}
	}

	final void hideTopTip() {
		findViewById(R.id.top_tip).setVisibility(View.GONE);
	}

	@Override
	protected void onContentReady() {
		if (!isLoadingMore && !isRefreshing) {
			// The same request path serves both cases, and the flag chosen here decides which flag
			// onRefreshComplete clears.
			if (page == 1) {
				isRefreshing = true;
			} else {
				isLoadingMore = true;
			}
			String uid = UserSession.getUid();
			if ("".equals(uid) || uid == null) {
				hasLogin = false;
			} else {
				hasLogin = true;
			}

			// Both URLs take the same four arguments. Only isFanRank, fixed in onCreate, picks
			// between them, so the choice never changes during the activity's life.
			String url = this.isFanRank ? KsingUrls.buildFansWeekRankingUrl(
					UserSession.getUid(),
					this.targetUid, this.page, this.pageSize) : KsingUrls
					.buildFansMonthRankingUrl(UserSession.getUid(), this.targetUid, this.page,
							this.pageSize);
			NetworkRequestUtil.getAsync(url, this,
					new FansListCallback2(this));
		}
	}

	/**
	 * Stops both the load-more and refresh animations, whichever one was running, and clears both
	 * busy flags so the next onContentReady can send again.
	 */
	final void onRefreshComplete() {
		this.listView.stopLoadMore();
		this.listView.stopRefresh();

		this.isRefreshing = false;
		this.isLoadingMore = false;
		// The refresh time is a two-digit-year timestamp in the device's default locale.
		DateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss",
				Locale.getDefault());
		String date = dateFormat.format(new Date());
		this.listView.setRefreshTime(date);
	}

	/**
	 * Enabling only turns pull-to-load on. Disabling also puts the footer into its no-data state
	 * and stops its loading animation, so the footer does not stay spinning.
	 */
	void setLoadMoreEnabled(boolean enabled) {
		if (enabled) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
			listView.setFooterNoData();
			listView.setNoDataStatus(true);
			listView.getFooterView().stopLoading();
		}
	}

}
