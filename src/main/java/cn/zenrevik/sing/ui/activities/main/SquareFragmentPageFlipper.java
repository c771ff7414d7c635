/*
 * Switches the flip pager between its two pages: it shows flipIndex, then toggles it, so repeated
 * runs give 0, 1, 0, 1.
 */
package cn.zenrevik.sing.ui.activities.main;

class SquareFragmentPageFlipper implements Runnable {
    final SquareFragment fragment;

    SquareFragmentPageFlipper(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.flipPager.setCurrentItem(fragment.flipIndex, true);
        fragment.flipIndex = (fragment.flipIndex + 1) % 2;
    }
}
