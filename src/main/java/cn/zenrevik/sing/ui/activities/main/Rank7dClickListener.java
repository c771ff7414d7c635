/*
 * Attached to row 1 by WorkRankAdapter; opens the fragment's ranking list titled "7日作品榜" with id
 * "2".
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

class Rank7dClickListener implements View.OnClickListener {

    final WorkRankAdapter adapter;

    Rank7dClickListener(WorkRankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.openRankList("7日作品榜", "2");
    }
}
