/*
 * Reacts to the weibo share checkbox. Checking it calls authorizeWeibo only when weiboValid is
 * false. Unchecking clears weiboBound but keeps weiboValid, so checking again later skips
 * authorization.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SingAddCoverActivity activity;

    ToggleCheckListener(SingAddCoverActivity singaddcoveractivity) {
        this.activity = singaddcoveractivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            if (!activity.weiboValid)
                activity.authorizeWeibo();
        } else {
            activity.weiboBound = false;
        }
    }
}
