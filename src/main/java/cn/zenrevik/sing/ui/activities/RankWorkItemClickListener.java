/*
 * Opens the player for the tapped ranking work by its raw list position. Taps are ignored until
 * the works list has loaded.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * 二级排行榜作品界面 - item点击事件监听器
 */
class RankWorkItemClickListener implements AdapterView.OnItemClickListener {
	
	final RankSecondWorkActivity activity;
	
	RankWorkItemClickListener(RankSecondWorkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (null != activity.works) {
			activity.openWorkPlayer(arg2);
		}
	}
}
