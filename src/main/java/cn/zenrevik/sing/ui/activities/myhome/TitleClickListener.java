/*
 * Opens the full fan-ranking screen when a ranking block's header is tapped. It passes the block's
 * title text, which is either the weekly or the monthly title, and the id of the user whose home
 * is shown.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.sing.util.ActivityNavigator;

class TitleClickListener implements View.OnClickListener {
    final MyHomeAdapter adapter;
    final TextView titleView;

    TitleClickListener(MyHomeAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.titleView.getText().toString());
        bundle.putString("withUid", this.adapter.userId);
        ActivityNavigator.open(this.adapter.activity, FansPankSecond.class, bundle);
    }
}
