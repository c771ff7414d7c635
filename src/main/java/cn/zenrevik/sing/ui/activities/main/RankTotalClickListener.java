/*
 * Attached to row 3 by WorkRankAdapter; opens the fragment's ranking list titled "总作品榜" with id
 * "99".
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

class RankTotalClickListener implements View.OnClickListener {

    final WorkRankAdapter adapter;

    RankTotalClickListener(WorkRankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.openRankList("总作品榜", "99");
    }
}
