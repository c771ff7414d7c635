/*
 * Keeps the main activity's page mode in step with the family fragment's pager, reacting only to
 * page selection and ignoring scroll callbacks.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.support.v4.view.ViewPager;

import cn.zenrevik.sing.ui.activities.MainActivity;

class FamilyFragmentPageListener implements ViewPager.OnPageChangeListener {
    final FamilyFragment fragment;

    FamilyFragmentPageListener(FamilyFragment fm) {
        this.fragment = fm;
    }

    // 滚动时的监听
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    // 当新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to mode 0 and page 1 maps to mode 2; any later page leaves the current mode
        // unchanged.
        switch (position) {
            case 0:
                MainActivity.getInstance().setPageMode(0);
                break;
            case 1:
                MainActivity.getInstance().setPageMode(2);
                break;
            default:
                break;
        }
    }

    // 当滚动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
