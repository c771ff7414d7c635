/*
 * Maps clicks on the three tabs to pager pages 0, 1 and 2 with smooth scrolling, and the charge
 * button to the payment screen after hiding the panel. The resulting page change reaches
 * PageChangeListener, which moves the indicator, so the tabs never move it themselves.
 */
package cn.zenrevik.sing.login;

import android.view.View;
import android.view.View.OnClickListener;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.pay.PayActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class TabClickListener implements OnClickListener {

    final GiftPanel panel;

    TabClickListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.panel_tab_1:
                // Tabs 1 to 3 map to indexes 0 to 2, matching the page order built in
                // GiftPanel.initPages.
                panel.viewPager.setCurrentItem(0, true);
                break;
            case R.id.panel_tab_2:
                panel.viewPager.setCurrentItem(1, true);
                break;
            case R.id.panel_tab_3:
                panel.viewPager.setCurrentItem(2, true);
                break;
            case R.id.charge_btn:
                panel.hide();
                ActivityNavigator.startActivity(panel.activity, PayActivity.class);
                break;
            default:
                break;
        }
    }
}
