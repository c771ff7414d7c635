/*
 * Shows the guide's skip view only while page index 3, the fourth page, is selected, and hides it
 * on every other page.
 */
package cn.zenrevik.sing.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener( GuideActivity activity ) {
        super();
        this.activity = activity;
    }
	
	@Override
	public void onPageScrollStateChanged( int state )
	{
	}
	
	@Override
	public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
	{
	}
	
	@Override
	public void onPageSelected( int position )
	{
		if(position == 3)
		{
			activity.skipView.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE rather than INVISIBLE lets the layout reclaim the space the view takes.
			activity.skipView.setVisibility(View.GONE);
		}
	}
}
