/*
 * Closes the activity's popup when a touch goes down outside the wrapped view or arrives as
 * ACTION_OUTSIDE; other touches go to that view, and its result is returned.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchDismissListener implements View.OnTouchListener {
    final ChatingActivity activity;
    final View view;

    ChatTouchDismissListener(ChatingActivity chatingActivity, View view) {
        this.activity = chatingActivity;
        this.view = view;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        boolean handled = true;

        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        // Touch coordinates are checked against the wrapped view's size: with a width of 200, an x
        // of -1 or 200 is outside and 199 is inside.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) &&
                ((touchX < 0) || (touchX >= view.getWidth()) || (touchY < 0) || (touchY >= view.getHeight()))) {
            activity.dismissPopup();
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.dismissPopup();
        } else {
            handled = view.onTouchEvent(event);
        }

        return handled;
	}

}
