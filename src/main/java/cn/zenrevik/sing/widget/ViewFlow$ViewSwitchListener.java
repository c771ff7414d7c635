package cn.zenrevik.sing.widget;

import android.view.View;

/**
 * Called with the selected view and its adapter position after every selection change or window
 * shift.
 */
public interface ViewFlow$ViewSwitchListener {
        public void onSwitched(View view, int position);
    }
