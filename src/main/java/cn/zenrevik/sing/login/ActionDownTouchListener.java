/*
 * Touch listener that claims each gesture at its first press and lets every later action through.
 */
package cn.zenrevik.sing.login;

import android.view.MotionEvent;
import android.view.View;

// 触摸事件，ACTION_DOWN时返回true
class ActionDownTouchListener implements View.OnTouchListener {
    final PlayController controller;

    ActionDownTouchListener(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, and returning true consumes it; every other action
        // returns false.
        return event.getAction() == 0;
    }
}
