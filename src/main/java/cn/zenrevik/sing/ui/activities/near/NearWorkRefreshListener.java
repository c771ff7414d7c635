/*
 * Links the list's pull gestures to NearWorkFragment. Pull-to-refresh first requests a fresh
 * location, whose listener reloads page 1, while load-more advances the page and fetches it at
 * once.
 */
package cn.zenrevik.sing.ui.activities.near;

import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

class NearWorkRefreshListener implements KuwoListViewListener {

    final NearWorkFragment fragment;

    NearWorkRefreshListener(NearWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A pull during a running refresh starts no new location lookup.
        if (!fragment.refreshing) {
            fragment.locationUtil = new LocationUtil(fragment.getActivity(),
                    fragment.locationListener);
        }
    }

    @Override
    public void onLoadMore() {
        // The loadingMore guard stops repeated triggers from skipping pages.
        if (!fragment.loadingMore) {
            fragment.page++;
            fragment.loadingMore = true;
            fragment.loadNearWorks();
        }
    }

}
