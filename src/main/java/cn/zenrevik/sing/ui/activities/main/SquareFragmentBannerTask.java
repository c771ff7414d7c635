/*
 * Advances the banner pager by one step: it shows the page at bannerIndex, then moves the index on
 * and wraps at the page count. With 4 pages, index 3 is shown and the next index is 0.
 */
package cn.zenrevik.sing.ui.activities.main;

import java.util.List;

class SquareFragmentBannerTask implements Runnable {
    final SquareFragment fragment;
    final List pages;

    SquareFragmentBannerTask(SquareFragment fragment, List pages) {
        this.fragment = fragment;
        this.pages = pages;
    }

    @Override
    public void run() {
        fragment.bannerPager.setCurrentItem(fragment.bannerIndex, true);
        fragment.bannerIndex = (fragment.bannerIndex + 1) % pages.size();
    }
}
