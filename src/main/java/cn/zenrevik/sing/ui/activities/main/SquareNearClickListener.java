/*
 * Maps the two nearby tabs to pages of the fragment's pager: the first tab selects page 0 and the
 * second selects page 1.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

import cn.zenrevik.sing.R;

class SquareNearClickListener implements View.OnClickListener {
    final SquareNearFragment fragment;

    SquareNearClickListener(SquareNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_fj:
                // Selecting only when the page differs means tapping the current tab does not set
                // the same page again.
                if (fragment.viewPager.getCurrentItem() != 0) {
                    fragment.viewPager.setCurrentItem(0);
                }
                break;
            case R.id.main_tab_tx:
                if (fragment.viewPager.getCurrentItem() != 1) {
                    fragment.viewPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }
}
