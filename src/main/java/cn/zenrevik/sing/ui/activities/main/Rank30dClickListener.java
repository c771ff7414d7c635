/*
 * Attached to row 2 by WorkRankAdapter; opens the fragment's ranking list titled "30日作品榜" with id
 * "3".
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

class Rank30dClickListener implements View.OnClickListener {

    final WorkRankAdapter adapter;

    Rank30dClickListener(WorkRankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.openRankList("30日作品榜", "3");
    }
}
