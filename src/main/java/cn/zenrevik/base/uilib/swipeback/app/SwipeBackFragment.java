/*
 * Lets a fragment's page be dragged right from the left tenth of its root view, then closes it or
 * springs it back when the finger lifts. The touch listener is set in onViewCreated and reads
 * swipeBackEnable on every down event, so setSwipeBackEnable can be called before or after the
 * view exists. close pops the fragment manager's back stack and does nothing while the fragment is
 * not attached.
 */
package cn.zenrevik.base.uilib.swipeback.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

/**
 * A fragment whose page can be swiped away from its left edge, which calls close(). Swiping is on
 * once setSwipeBackEnable(true) is called.
 */
public class SwipeBackFragment extends Fragment {
    private boolean swipeBackEnable;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(new View.OnTouchListener() {
            // Raw x of the down event of a drag in progress, or -1 when the current gesture is not
            // a swipe; every later event tests downX >= 0.
            private float downX = -1;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: on a 1080 px wide view only a down below x 108 starts a swipe.
                        // The raw x is kept because the view itself moves under the finger, which
                        // shifts its local coordinates.
                        downX = swipeBackEnable && ev.getX() < v.getWidth() / 10f ? ev.getRawX() : -1;
                        return downX >= 0;
                    case MotionEvent.ACTION_MOVE:
                        if (downX >= 0) {
                            // Clamped at 0 so the page never moves left of its place.
                            v.setTranslationX(Math.max(0, ev.getRawX() - downX));
                        }
                        return downX >= 0;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A release past a third of the width, e.g. 361 px of 1080, closes the
                        // page; a cancel is handled the same as an up.
                        if (downX >= 0 && v.getTranslationX() > v.getWidth() / 3f) {
                            close();
                        } else {
                            v.animate().translationX(0);
                        }
                        downX = -1;
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** Leaves the page by popping the back stack. */
    public void close() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
