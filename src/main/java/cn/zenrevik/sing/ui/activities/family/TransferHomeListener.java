/*
 * Transfer option of the transfer dialog: it closes the dialog, starts TransferHomeActivity, and
 * applies the activity_right_in and activity_hold animations to the transition.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ActivityNavigator;

class TransferHomeListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;

    TransferHomeListener(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dismissOptionDialog();
        ActivityNavigator.startActivity(adapter.activity, TransferHomeActivity.class);
        adapter.activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_hold);
    }
}
