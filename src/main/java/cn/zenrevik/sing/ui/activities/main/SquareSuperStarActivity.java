package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.SuperStar;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.SquareParser;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.SuperStarAdapter;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The super star list of the square. The cached list under "squareSuperStar" shows at once; the
 * request then replaces it.
 */
public class SquareSuperStarActivity extends BaseActivity {
	KuwoListView listView;
	SuperStarAdapter adapter;
	List<SuperStar> superStars = new ArrayList<SuperStar>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square_about_more);
		initBackButton();
		initViews();
		showTitleText("超级主播");
		listView = (KuwoListView) findViewById(R.id.aboutmore_list);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setCanShowHeader(false);
		adapter = new SuperStarAdapter(this, this, superStars);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SquareSuperStarItemClickListener(this));

		String cache = FileCacheUtils.readFile("squareSuperStar");
		if (cache != null) {
			try {
				showSuperStars(SquareParser.parseSuperStars(cache));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		NetworkRequestUtil.getAsync(KsingUrls.buildSuperstarRankingUrl(), this, new SquareSuperStarHandler(this));
	}

	void showSuperStars(List<SuperStar> stars) {
		superStars.clear();
		superStars.addAll(stars);
		adapter.notifyDataSetChanged();
	}
}
