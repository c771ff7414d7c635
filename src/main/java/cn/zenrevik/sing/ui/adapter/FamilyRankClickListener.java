/*
 * Opens the rank class screen through the adapter's fragment with a fixed title and the value 15,
 * whichever view was clicked.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class FamilyRankClickListener implements View.OnClickListener {
    final FamilyAdapter adapter;

    FamilyRankClickListener(FamilyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String title = "家族总榜";
        adapter.fragment.openRankClass(title, 15);
    }
}
