/*
 * Forwards pager page changes to the fragment, calling switchPage for pages 0 and 1 and ignoring
 * any other index; scroll callbacks are ignored.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.support.v4.view.ViewPager;

class SquareNearPageChangeListener implements ViewPager.OnPageChangeListener {
    final SquareNearFragment fragment;

    SquareNearPageChangeListener(SquareNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int where) {
        switch (where) {
            case 0:
                fragment.switchPage(0);
                break;
            case 1:
                fragment.switchPage(1);
                break;
            default:
                break;
        }
    }
}
