/*
 * Maps the main screen's radio tab checks to viewPager pages with a smooth scroll.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.RadioGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.AppConfig;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SongMainActivity activity;

    TabCheckListener(SongMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The three radio buttons map to pages 0, 1 and 2. Switching to page 1 stops native playback.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rBtn1:
                activity.viewPager.setCurrentItem(0, true);
                break;
            case R.id.rBtn2:
                activity.viewPager.setCurrentItem(1, true);

                // nativeFragment may not exist yet, so the reset is guarded.
                if (activity.nativeFragment != null) {
                    activity.nativeFragment.resetPlayback();
                }

                break;
            case R.id.rBtn3:
                // In song-request mode the third button leaves the pager where it was, so the
                // checked button and the visible page can differ.
                if (!AppConfig.songRequestMode) {
                    activity.viewPager.setCurrentItem(2, true);
                }
                break;
            default:
                break;
        }
    }
}
