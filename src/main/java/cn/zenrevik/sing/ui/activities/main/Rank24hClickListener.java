/*
 * Attached to row 0 by WorkRankAdapter; opens the fragment's ranking list titled "24小时作品榜" with id
 * "1".
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

class Rank24hClickListener implements View.OnClickListener {

	final WorkRankAdapter adapter;

	Rank24hClickListener(WorkRankAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.fragment.openRankList("24小时作品榜", "1");
	}
}
