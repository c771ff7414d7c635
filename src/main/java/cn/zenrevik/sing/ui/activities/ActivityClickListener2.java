/*
 * Click handler that calls the activity's goBack on tap, unless the activity is already finishing,
 * so taps during teardown do nothing.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

class ActivityClickListener2 implements View.OnClickListener {
    final BaseFragmentActivity activity;

    ActivityClickListener2(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.isFinishing())
            this.activity.goBack();
    }
}
