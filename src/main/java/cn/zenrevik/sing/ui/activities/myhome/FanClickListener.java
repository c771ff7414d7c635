/*
 * Click handler bound to one fan entry. It opens that fan's home page through the adapter, passing
 * the fan's id, user name and avatar path.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;

import cn.zenrevik.sing.bean.FansBean;

class FanClickListener implements View.OnClickListener {
    final MyHomeAdapter adapter;
    final FansBean fan;

    FanClickListener(MyHomeAdapter adapter, FansBean fan) {
        this.adapter = adapter;
        this.fan = fan;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openUserHome(this.fan.getUid(), this.fan.getUSER_NAME(), this.fan.getHEAD_PIC_PATH());
    }
}
