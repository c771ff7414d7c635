/*
 * Hides the soft keyboard whenever the tip list is touched.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final TipHandler handler;

    KeyboardHideTouchListener(TipHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.handler.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.handler.activity.searchEdit.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the list still scrolls and item clicks
        // still fire.
        return false;
    }
}
