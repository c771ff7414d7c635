/*
 * Keeps the emoji pager's current page and dot indicators in step with swipes, and moves the pager
 * off the blank pages placed at both ends.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.zenrevik.sing.R;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    final InputController controller;

    EmojiPageChangeListener(InputController inputController) {
        controller = inputController;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager position 0 is a blank page, so the adapter index is position minus one; position 1
        // gives currentPage 0.
        controller.currentPage = position - 1;
        controller.updateIndicator(position);
        // Landing on either blank end page moves the pager back to the neighbouring grid page and
        // highlights that page's dot.
        if (position == controller.indicators.size() - 1 || position == 0) {
            if (position == 0) {
                controller.pager.setCurrentItem(position + 1);
                controller.indicators.get(1).setBackgroundResource(R.drawable.emoji_dot_sel);
            } else {
                controller.pager.setCurrentItem(position - 1);
                controller.indicators.get(position - 1).setBackgroundResource(R.drawable.emoji_dot_sel);
            }
        }

    }
}
