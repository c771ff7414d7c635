/*
 * Opens the home screen of a tapped fan. It checks the position against the adapter's count, hides
 * the gift panel, and passes the fan's uid, name and avatar path to GiftPanel.openUserHome.
 */
package cn.zenrevik.sing.login;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.FansBean;

class RankItemClickListener implements AdapterView.OnItemClickListener {
    final GiftPanel panel;

    RankItemClickListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards getItem, which does no bounds check; for example, position 5 with only 5 rows
        // returns here.
        if (null == panel.rankAdapter || panel.rankAdapter.getCount() <= position) {
            return;
        }
        panel.hide();
        FansBean fan = (FansBean) panel.rankAdapter.getItem(position);
        panel.openUserHome(fan.getUid(), fan.getUSER_NAME(), fan.getHEAD_PIC_PATH());
    }
}
