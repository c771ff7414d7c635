/*
 * Keeps the fragment's bannerIndex equal to the page last selected, whether by swipe or by the
 * banner task. Automatic steps then continue from the page now on screen rather than from an older
 * index.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.support.v4.view.ViewPager;

class SquareFragmentPageChangeListener implements ViewPager.OnPageChangeListener {

    final SquareFragment fragment;

    SquareFragmentPageChangeListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
        fragment.bannerIndex = page;
    }
}
