/*
 * Waits for a global layout of the strip, then copies the pager's current item into the strip's
 * currentPosition and scrolls there with offset 0.
 */
package cn.zenrevik.sing.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Removes itself after the first layout pass and scrolls the strip to the pager's current item.
 */
class TabStripInitListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PagerSlidingTabStrip tabStrip;

    TabStripInitListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
        this.tabStrip = pagerSlidingTabStrip;
    }

    @SuppressLint("NewApi") @Override
    public void onGlobalLayout() {
        // The older removeGlobalOnLayoutListener serves API levels below 17; the newer call is
        // reached only on 17 and above, which is why NewApi is suppressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
        tabStrip.scrollToTab(tabStrip.currentPosition, 0);
    }

}
