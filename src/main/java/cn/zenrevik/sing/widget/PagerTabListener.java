/*
 * Relays ViewPager page events to a PagerSlidingTabStrip and to the strip's optional
 * delegatePageListener. During a swipe it stores the position and fractional offset on the strip,
 * scrolls the tab row to follow and redraws. When scrolling goes idle it snaps the tab row to the
 * pager's current item.
 */
package cn.zenrevik.sing.widget;

import android.support.v4.view.ViewPager;

class PagerTabListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip strip;

    PagerTabListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        // The pixel offset is the fraction times the current tab's width: 0.25 of a 200px tab
        // scrolls 50px further.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

}
