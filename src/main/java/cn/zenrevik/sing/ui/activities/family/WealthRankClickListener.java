package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

/**
 * Opens the wealth contribution seven-day ranking detail (type 11) for the adapter's family when
 * the row's "more" link is tapped.
 */
class WealthRankClickListener implements View.OnClickListener {
    final FamilyRankAdapter adapter;

    WealthRankClickListener(FamilyRankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        this.adapter.openRankDetail("财富贡献七日榜", 11, this.adapter.familyId);
    }
}
