/*
 * Dismisses the share dialog on a touch outside its content view and passes every other touch to
 * that view.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.MotionEvent;
import android.view.View;

class ShareDialogTouchListener implements View.OnTouchListener {

    final SingShareDialog dialog;
    final View view;

    ShareDialogTouchListener(SingShareDialog singsharedialog, View view) {
        dialog = singsharedialog;
        this.view = view;
    }

    @Override
    public boolean onTouch(View view1, MotionEvent event) {
        int i = (int) event.getX();
        int j = (int) event.getY();
        boolean flag;
        // Action 0 is ACTION_DOWN. Coordinates outside 0 up to the view's width and height count
        // as outside, so a down at x = -5 or x = width dismisses.
        if (event.getAction() == 0
                && (i < 0 || i >= view.getWidth() || j < 0 || j >= view
                        .getHeight())) {
            dialog.dismiss();
            flag = true;
        } else if (event.getAction() == 4) {
            dialog.dismiss();
            flag = true;
        } else {
            flag = view.onTouchEvent(event);
        }
        return flag;
    }
}
