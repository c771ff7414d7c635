/*
 * Handles a tab click by calling setCurrentItem on the strip's pager with the position captured at
 * construction, so each tab view needs its own instance.
 */
package cn.zenrevik.sing.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip tabStrip;
    final int position;

    TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
        tabStrip = pagerSlidingTabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(position);
    }
}
