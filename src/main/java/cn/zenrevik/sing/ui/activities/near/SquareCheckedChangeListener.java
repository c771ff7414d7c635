/*
 * Moves the pager when a tab is checked: the user tab shows page 1 and the work tab shows page 0.
 * This is the reverse of the pager-to-tab mapping, so tabs and pages stay in step.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.zenrevik.sing.R;

class SquareCheckedChangeListener implements OnCheckedChangeListener {

    final SquareNearActivity activity;

    SquareCheckedChangeListener(SquareNearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.near_square_tab_near_user:
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.near_square_tab_near_work:
                activity.viewPager.setCurrentItem(0);
                break;
            // Any other checked id, including -1 when the group is cleared, leaves the pager as it
            // is.
            default:
                break;
        }
    }

}
