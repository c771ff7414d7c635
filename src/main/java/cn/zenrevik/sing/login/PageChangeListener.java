/*
 * Keeps GiftPanel.currentPage and the tab indicator in step with the pager; only page selection is
 * handled and scroll events are ignored.
 */
package cn.zenrevik.sing.login;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {

    final GiftPanel panel;

    PageChangeListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reselecting the same page is skipped. Moving from 0 to 2 shifts the indicator by two tab
        // widths.
        if (panel.currentPage != position) {
            panel.currentPage = position;
            panel.moveIndicator(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
