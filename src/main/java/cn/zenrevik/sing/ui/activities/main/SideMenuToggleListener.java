/*
 * A click on the side avatar toggles MainActivity's sliding menu through SideMenuManager's
 * activity reference.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

class SideMenuToggleListener implements View.OnClickListener {

    final SideMenuManager menu;

    SideMenuToggleListener(SideMenuManager menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.activity.getSlidingMenu().toggle(true);
    }
}
