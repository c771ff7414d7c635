/*
 * Stacks two frames: behind holds the inflated menu and above holds the activity content, which
 * moves by translationX rather than by relayout. Open, closed and dragged states all come down to
 * that translation, clamped between 0 and the menu width, with its sign set by mode. updateFade
 * derives the menu's alpha and visibility from the translation, and dispatchDraw paints the shadow
 * at the content's moving edge. settle sets the open flag at once and then animates toward it.
 */
package cn.zenrevik.base.uilib.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the activity's content: the content slides aside (to the right in mode 0, the left
 * in mode 1) and leaves behindOffset px of itself visible. Touch mode 0 drags from the content's
 * edge, 1 from anywhere, 2 not at all.
 */
public class SlidingMenu extends FrameLayout {
    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int behindOffset;
    private int mode;
    private int touchModeAbove;
    private int shadowWidth;
    private Drawable shadow;
    private float fadeDegree;
    private OnOpenedListener openedListener;
    /**
     * The target state, set as soon as settle starts rather than when the animation ends.
     */
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind);
        // Added second so the content draws over the menu and gets touches first.
        addView(above);
        setWillNotDraw(false);
    }

    /** Moves the activity's content view into the sliding part and puts this in its place. */
    public void attachToActivity(Activity activity) {
        // Moves only the first child of the content frame; this layout then takes its place and
        // fills the frame.
        ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = frame.getChildAt(0);
        frame.removeView(content);
        above.addView(content);
        frame.addView(this);
    }

    public void setMenu(int layoutId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, behind);
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void toggle(boolean animate) {
        settle(!open, animate);
    }

    private int menuWidth() {
        // How far the content slides: with width 1080 and offset 200 the menu is 880 px; it is
        // never negative.
        return Math.max(0, getWidth() - behindOffset);
    }

    private int direction() {
        return mode == 1 ? -1 : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams params = (LayoutParams) behind.getLayoutParams();
        // The margins keep the menu on the side being uncovered and exactly menuWidth wide, so it
        // lines up with the slid content.
        params.leftMargin = mode == 1 ? behindOffset : 0;
        params.rightMargin = mode == 1 ? 0 : behindOffset;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A size change resets the translation for the new width, keeping an open menu fully
            // open.
            above.setTranslationX(open ? direction() * menuWidth() : 0);
            updateFade();
        }
    }

    private void settle(final boolean toOpen, boolean animate) {
        open = toOpen;
        float target = toOpen ? direction() * menuWidth() : 0;
        Runnable end = new Runnable() {
            @Override
            public void run() {
                // Checks open again because a toggle during the 250 ms animation may have reversed
                // it, in which case onOpened is skipped.
                if (toOpen && open && openedListener != null) {
                    openedListener.onOpened();
                }
            }
        };
        if (animate) {
            above.animate().translationX(target).setDuration(250).setUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            updateFade();
                        }
                    }).withEndAction(end);
        } else {
            above.setTranslationX(target);
            updateFade();
            end.run();
        }
    }

    private void updateFade() {
        // fraction is 0 when closed and 1 when open; with fadeDegree 0.35 the menu starts at alpha
        // 0.65 and reaches 1 when fully open.
        float fraction = menuWidth() == 0 ? 0 : Math.abs(above.getTranslationX()) / menuWidth();
        behind.setAlpha(1 - fadeDegree * (1 - fraction));
        // the menu shows only while the content is slid aside
        behind.setVisibility(above.getTranslationX() == 0 ? INVISIBLE : VISIBLE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && shadowWidth > 0) {
            // The edge is the content's left border in mode 0 and its right border in mode 1; in
            // both modes the shadow lies just outside the content, over the menu.
            int edge = (int) above.getTranslationX() + (mode == 1 ? getWidth() : 0);
            shadow.setBounds(mode == 1 ? edge : edge - shadowWidth, 0, mode == 1 ? edge + shadowWidth : edge, getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            startTranslation = above.getTranslationX();
            dragging = false;
            // Touch x in the content's own coordinates; a value from 0 to the width means the
            // touch hits the content.
            float x = ev.getX() - startTranslation;
            // While open, a touch on the visible strip of the content closes the menu.
            return open && x >= 0 && x <= getWidth();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            // A drag needs mostly horizontal movement beyond the touch slop; once intercepted, the
            // rest of the gesture goes to onTouchEvent.
            dragging = canDrag() && dx > Math.abs(ev.getY() - downY)
                    && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            return dragging;
        }
        return false;
    }

    private boolean canDrag() {
        // Edge drags must start within a tenth of the width, 108 px on a 1080 px screen, measured
        // from the side the menu opens on.
        boolean fromEdge = (mode == 1 ? getWidth() - downX : downX) < getWidth() / 10f;
        return touchModeAbove != 2 && (open || touchModeAbove == 1 || fromEdge);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canDrag();
            case MotionEvent.ACTION_MOVE:
                if (!canDrag()) {
                    return false;
                }
                float t = startTranslation + ev.getX() - downX;
                // Multiplying by direction() makes the translation positive before clamping it to
                // 0..menuWidth, then restores the sign: in mode 1 with menuWidth 800, t = -900
                // gives 900, clamped to 800 and set as -800.
                above.setTranslationX(direction() * Math.max(0, Math.min(menuWidth(), direction() * t)));
                dragging = true;
                updateFade();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Released past half the menu width the menu opens; otherwise it closes.
                    settle(Math.abs(above.getTranslationX()) > menuWidth() / 2f, true);
                } else if (open) {
                    // A tap without dragging while open closes the menu.
                    settle(false, true);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
