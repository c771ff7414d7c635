package cn.zenrevik.sing.ui.activities.near;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.zenrevik.sing.R;

class SquarePageChangeListener implements OnPageChangeListener {

    final SquareNearActivity activity;

    SquarePageChangeListener(SquareNearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the tab selection in step with the pager. Index 0 is the work tab and 1 the user tab;
     * other positions change nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.tabGroup.check(R.id.near_square_tab_near_work);
                break;
            case 1:
                activity.tabGroup.check(R.id.near_square_tab_near_user);
                break;
            default:
                break;
        }
    }

}
