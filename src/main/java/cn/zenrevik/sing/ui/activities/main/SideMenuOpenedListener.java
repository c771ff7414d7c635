/*
 * On each menu opening, refreshes the login state, notifies MainActivity, and then refreshes the
 * follow, fan and coin stats, in that order.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.base.uilib.slidingmenu.SlidingMenu;

class SideMenuOpenedListener implements SlidingMenu.OnOpenedListener {

    final SideMenuManager menu;

    SideMenuOpenedListener(SideMenuManager menu) {
        this.menu = menu;
    }

    @Override
    public void onOpened() {
        menu.refreshLoginState();

        menu.activity.onSideMenuOpened();

        menu.refreshUserStats();
    }
}
