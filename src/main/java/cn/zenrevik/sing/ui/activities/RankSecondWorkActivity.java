/*
 * Shows a ranking list of works for the title and ranking type passed as intent extras and opens
 * the player when a row is tapped.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.RankSecondWork;
import cn.zenrevik.sing.ui.adapter.RankSecondWorkAdapter;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import java.util.List;

public class RankSecondWorkActivity extends BaseActivity
{
	private String title;
	private String type;

	List<RankSecondWork> works;
	RankSecondWorkAdapter workAdapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_rank_male);
		Bundle data=getIntent().getExtras();
		if(data!=null)
		{
			title=data.getString("title");
			type=data.getString("type");
		}
		initBackButton();
		initViews();
		initList();
		// type is null when the intent had no extras.
		loadWorks(type);
	}

	private void loadWorks(String type)
	{
		NetworkRequestUtil.getAsync(KsingUrls.buildWorksLastRankingUrl(type), this, new RankWorkCallback(this));
	}

	private void initList()
	{
		showTitleText(title);
		listView = (ListView)findViewById(R.id.writer_list);
		listView.setOnItemClickListener(new RankWorkItemClickListener(this));
	}

	/**
	 * Collects work ids in list order so the row index matches a position in kids: with three
	 * works, tapping row 1 opens the player on the second id; if works is null, null is passed.
	 */
	void openWorkPlayer(int index)
	{
		String[] kids = null;
		if (works != null)
		{
			kids = new String[works.size()];
			for (int i=0;i<works.size();i++)
			{
				kids[i] = works.get(i).getWid();
			}
		}
		ActivityNavigator.openPlayActivity(this, kids, index,"rank-work");
	}
}
