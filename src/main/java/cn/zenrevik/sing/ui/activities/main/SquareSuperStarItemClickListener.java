/*
 * Opens the profile of a tapped star using its uid, user name and head picture path.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.SuperStar;
import cn.zenrevik.sing.util.ActivityNavigator;

class SquareSuperStarItemClickListener implements AdapterView.OnItemClickListener {
    final SquareSuperStarActivity activity;

    SquareSuperStarItemClickListener(SquareSuperStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // Position 0 opens nothing, and later positions map to adapter index position - 1: tapping
        // position 3 opens the star at index 2.
        if (position >= 1) {
            SuperStar star = (SuperStar) activity.adapter.getItem(position - 1);
            ActivityNavigator.openUserProfile(activity, star.getUid(), star.getUSER_NAME(), star.getHEAD_PIC_PATH());
        }
    }
}
