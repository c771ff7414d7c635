/*
 * Keeps the tab radio group in step with the ViewPager. When the selected page differs from
 * tabIndex, it updates tabIndex and checks the matching radio button. Song-request mode handles
 * pages 0 and 1, and the full mode also handles page 2. Selecting the current page again does
 * nothing.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.support.v4.view.ViewPager;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.AppConfig;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SongMainActivity activity;

    TabPageChangeListener(SongMainActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int index) {
        if(this.activity.tabIndex != index) {
            this.activity.tabIndex = index;
            // A page outside the listed indexes still updates tabIndex but checks no button.
            if(AppConfig.songRequestMode) {
                switch(index) {
                    case 0:
                        this.activity.tabGroup.check(R.id.rBtn1);
                        break;
                    case 1:
                        this.activity.tabGroup.check(R.id.rBtn2);
                }
            } else {
                switch(index) {
                    case 0:
                        this.activity.tabGroup.check(R.id.rBtn1);
                        break;
                    case 1:
                        this.activity.tabGroup.check(R.id.rBtn2);
                        // Entering page 1 in full mode also reloads checkedFragment when a download
                        // event marked it; simple mode does not.
                        this.activity.checkedFragment.reloadIfNeeded();
                        break;
                    case 2:
                        this.activity.tabGroup.check(R.id.rBtn3);
                }
            }
        }

    }
}
