/*
 * Connects the fragment's pull list to data loading: a pull to refresh reloads square data for the
 * saved province, using "0" when none was saved, and load-more does nothing.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.widget.KuwoListView;

class SquareFragmentListViewListener implements KuwoListView.KuwoListViewListener {
    final SquareFragment fragment;

    SquareFragmentListViewListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadSquareData(true, SharedPrefs.getString("square_province", "0"));
    }

    @Override
    public void onLoadMore() {
    }
}
