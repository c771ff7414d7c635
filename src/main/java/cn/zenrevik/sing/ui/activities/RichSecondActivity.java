/*
 * Shows one rank list chosen by the "type" extra. onCreate reads the extras, hides the user's own
 * rank row unless the list is a family list, and calls loadRank. loadRank pairs the type with a
 * URL and its own response handler. Each handler parses the reply and calls back into this
 * activity's package-level fields and methods, such as onRichListLoaded, showEmptyView,
 * sumContribution and openUserHome. The image loader, avatar options and level span builder are
 * set up before the request starts, so they are ready when a handler fills the list.
 */
package cn.zenrevik.sing.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.RichBean;
import cn.zenrevik.sing.bean.family.FansContrbute;
import cn.zenrevik.sing.parser.RichBeanListParser;
import cn.zenrevik.sing.ui.adapter.RankAdapter;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One full rank list, chosen by the "type" extra: wealth 1 (24 h), 2 (7 days), 3 (30 days), 100
 * (total); popularity 4, 5, 6, 101 the same; 10 and 11 are the 7-day popularity and wealth lists
 * of the family in "fid", with the user's own rank on top.
 */
public class RichSecondActivity extends BaseActivity {
	String familyId;
	private int type;

	ListView listView;
	RankAdapter rankAdapter;
	RichBeanListParser richParser;
	List<RichBean> richList;
	List<FansContrbute> contributeList;

	View myRankLayout;
	ImageView myAvatarImage;
	TextView myNameText;
	TextView myLevelText;
	TextView myRankText;
	TextView totalText;
	private TextView emptyText;

	ImageLoader imageLoader;
	DisplayImageOptions avatarOptions;
	LevelSpanBuilder rankNameHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rich_second);
		// A missing extra gives 0, which loadRank's default branch turns into the empty message
		// without any request.
		type = getIntent().getIntExtra("type", 0);
		familyId = getIntent().getStringExtra("fid");
		initBackButton();
		initViews();
		showTitleText(getIntent().getStringExtra("title"));

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new RichItemClickListener(this));
		myRankLayout = findViewById(R.id.rich_item_rl);
		myAvatarImage = (ImageView) findViewById(R.id.user_head);
		myNameText = (TextView) findViewById(R.id.name);
		myLevelText = (TextView) findViewById(R.id.text_rank_level);
		myRankText = (TextView) findViewById(R.id.text_rank_number);
		totalText = (TextView) findViewById(R.id.text_rank_score);
		emptyText = (TextView) findViewById(R.id.empty_view);
		// The own-rank row and the total are kept only for types 10 and 11, the family lists.
		if (type != 10 && type != 11) {
			myRankLayout.setVisibility(View.GONE);
			totalText.setVisibility(View.GONE);
		}

		imageLoader = ImageLoader.getInstance();
		// One stub picture serves for loading, an empty URI and a failure. Avatars are cached in
		// memory and on disk and decoded as RGB_565, which uses fewer bytes per pixel than
		// ARGB_8888.
		avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_pic_r)
				.showImageForEmptyUri(R.drawable.default_pic_r).showImageOnFail(R.drawable.default_pic_r)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		rankNameHelper = new LevelSpanBuilder(this);
		// Called last, after the image loader and level builder exist, since the handlers it
		// creates use them.
		loadRank();
	}

	private void loadRank() {
		String url;
		com.loopj.android.http.AsyncHttpResponseHandler handler;
		// Each type gets its own URL and handler. For example, type 5 requests the last week's
		// points through RichListFiveHandler, and type 11 requests the family's weekly wealth for
		// the logged-in uid through RichWeekRankHandler.
		switch (type) {
			case 1:
				url = KsingUrls.buildWealthLastDayUrl();
				handler = new RichListOneHandler(this);
				break;
			case 2:
				url = KsingUrls.buildWealthLastWeekUrl();
				handler = new RichListTwoHandler(this);
				break;
			case 3:
				url = KsingUrls.buildWealthLastMonthUrl();
				handler = new RichListThreeHandler(this);
				break;
			case 4:
				url = KsingUrls.buildPointLastDayUrl();
				handler = new RichListFourHandler(this);
				break;
			case 5:
				url = KsingUrls.buildPointLastWeekUrl();
				handler = new RichListFiveHandler(this);
				break;
			case 6:
				url = KsingUrls.buildPointLastMonthUrl();
				handler = new RichListSixHandler(this);
				break;
			case 100:
				url = KsingUrls.buildWealthTotalUrl();
				handler = new RichListHundredHandler(this);
				break;
			case 101:
				url = KsingUrls.buildPointTotalUrl();
				handler = new RichListHundredOneHandler(this);
				break;
			case 10:
				url = KsingUrls.buildFmUserPointWeekUrl(familyId, UserSession.getUid());
				handler = new RichMyRankHandler(this);
				break;
			case 11:
				url = KsingUrls.buildFmUserWealthWeekUrl(familyId, UserSession.getUid());
				handler = new RichWeekRankHandler(this);
				break;
			default:
				// Unknown types show the empty message and return before any network call.
				showEmptyView("暂无数据");
				return;
		}
		NetworkRequestUtil.getAsync(url, this, handler);
	}

	void onRichListLoaded(List<RichBean> list) {
		// A null or empty list both count as no data; otherwise only the empty message is hidden.
		if (list == null || list.size() == 0) {
			showEmptyView("暂无数据");
		} else {
			emptyText.setVisibility(View.GONE);
		}
	}

	void showEmptyView(String text) {
		// hideContentView runs first, so the empty message replaces the content rather than
		// sitting over it.
		hideContentView();
		emptyText.setText(text);
		emptyText.setVisibility(View.VISIBLE);
	}

	/** Sum of the entries' phtotal; text that is no integer counts 0. */
	long sumContribution(List<FansContrbute> list) {
		// The sum is a long, so the total of many int values can exceed int's range without
		// wrapping. For "12", "abc" and "8" it is 12 + 0 + 8 = 20.
		long sum = 0;
		if (list != null) {
			for (FansContrbute item : list) {
				sum += LevelUtil.parseIntOrZero(item.getPhtotal());
			}
		}
		return sum;
	}

	void openUserHome(String uid, String name, String pic) {
		ActivityNavigator.openUserHome(this, uid, name, pic);
	}
}
