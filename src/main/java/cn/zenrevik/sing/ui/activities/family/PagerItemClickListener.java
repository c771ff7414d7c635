package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

/**
 * Click listener set on each member pager page; onClick has no body, so a tap on a page has no
 * effect.
 */
class PagerItemClickListener implements View.OnClickListener {
    final MemberPagerAdapter adapter;

    PagerItemClickListener(MemberPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
