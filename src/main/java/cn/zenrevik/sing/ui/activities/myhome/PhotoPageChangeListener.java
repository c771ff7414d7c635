/*
 * Keeps MyPhotoBroserActivity's page indicator and progress bar in step with the selected page of
 * its pager. Scroll callbacks are ignored.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class PhotoPageChangeListener implements OnPageChangeListener{
	final MyPhotoBroserActivity activity;
	
	PhotoPageChangeListener(MyPhotoBroserActivity myphotobroseractivity){
		activity = myphotobroseractivity;
	}

	@Override
	public void onPageScrollStateChanged(int i)
	{
	}

	@Override
	public void onPageScrolled(int i, float f, int j)
	{
	}

	@Override
	public void onPageSelected(int i)
	{
            activity.currentPage = i;
            // The indicator is one-based: selecting page 0 of 5 shows 1/5.
            activity.pageIndicator.setText((new StringBuilder(String.valueOf(1 + activity.currentPage))).append("/").append(activity.photoCount).toString());
            // The progress bar shows while the page's checkedStates entry is false and hides once
            // it is true.
            if(!activity.checkedStates.get(i))
            {
            	activity.progressBar.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.progressBar.setVisibility(View.GONE);
			}
	} 
}
