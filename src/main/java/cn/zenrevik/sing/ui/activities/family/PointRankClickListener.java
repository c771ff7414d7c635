package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

/**
 * Opens the popularity seven-day ranking detail (type 10) for the adapter's family when the row's
 * "more" link is tapped.
 */
class PointRankClickListener implements View.OnClickListener {
    final FamilyRankAdapter adapter;

    PointRankClickListener(FamilyRankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openRankDetail("人气歌手七日榜", 10, this.adapter.familyId);
    }
}
