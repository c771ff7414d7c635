/*
 * Maps the checked radio button to a tab index 0 to 3, stores it in currentTab and calls
 * switchTab. UserListItemClickListener reads currentTab to decide what a row click does. Picking
 * the mic tab can also start a one-time load of the mic queue.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;
import android.widget.RadioGroup;

import cn.zenrevik.sing.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final LiveRoomActivity activity;

    TabCheckedChangeListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_pubchat:
                activity.currentTab = 0;
                activity.switchTab(activity.currentTab);
                break;
            case R.id.rb_prichat:
                // Opening the private-chat tab hides queueBadge before switching.
                activity.queueBadge.setVisibility(View.INVISIBLE);
                activity.currentTab = 1;
                activity.switchTab(activity.currentTab);
                break;
            case R.id.rb_audience:
                activity.currentTab = 2;
                activity.switchTab(activity.currentTab);
                break;
            case R.id.rb_sing:
                // Load the mic list once when it is still empty
                if ((activity.micListAdapter.getUsers() == null || activity.micListAdapter.getUsers().size() == 0) && !activity.micOpen) {
                    // micOpen is set before the load and never reset here, so if the queue comes
                    // back empty it is not requested again from this tab.
                    activity.micOpen = true;
                    activity.loadMicQueue();
                }
                activity.currentTab = 3;
                activity.switchTab(activity.currentTab);
                break;
            // Unknown ids leave currentTab unchanged and do not call switchTab.
            default:
                break;
        }
    }
}
