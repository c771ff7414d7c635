/*
 * Shows or hides a view as a list scrolls, comparing the first visible position with a threshold
 * on every scroll event.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

/**
 * ListView滚动时根据显示的item来判断控制view的显示和隐藏。
 */
public class ScrollVisibilityListener implements AbsListView.OnScrollListener {
	/**
	 * 根据滚动位置显示或隐藏的view
	 */
	private View target;
	/**
	 * listview显示的第一个item的positon大于或等于这个值，则控制view显示，否则隐藏
	 */
	private int threshold;
	
	public ScrollVisibilityListener(View target, int threshold) {
		this.target = target;
		this.threshold = threshold;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With threshold 3, first visible 5 makes the view visible and first visible 2 hides it.
		// The fade-in runs only on the change from GONE, so repeated scroll events while the view
		// is shown do not restart the animation. Hiding is immediate.
		if (firstVisibleItem >= threshold) {
			if (target.getVisibility() == View.GONE) {
				Animation animation = AnimationUtils.loadAnimation(target.getContext(), android.R.anim.fade_in);
				target.setAnimation(animation);
				target.setVisibility(View.VISIBLE);
				
			}
		} else if (firstVisibleItem < threshold) {
			target.setVisibility(View.GONE);
		}
	}
}
