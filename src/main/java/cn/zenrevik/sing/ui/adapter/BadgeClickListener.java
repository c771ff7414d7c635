/*
 * Opens the family page for a rank row's badge: RankAdapter stores a family id as the badge view's
 * tag, and this listener reads it back on click.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

class BadgeClickListener implements View.OnClickListener {
    final RankAdapter adapter;

    BadgeClickListener(RankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openFamilyPage(adapter.activity, (String) view.getTag());
    }
}
