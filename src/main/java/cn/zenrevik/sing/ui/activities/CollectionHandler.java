/*
 * Receives the pages that CollectionLoadTask posts as message 0, appends them to activity.mtvData
 * and points the adapter at that list. A page loaded with currentIndex 0 replaces the earlier
 * data; later pages are added to the end.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.bean.MTV;

import java.util.List;

class CollectionHandler extends Handler {

    final CollectionActivity activity;

    CollectionHandler(final CollectionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 0:
            this.activity.showContentView();
            if (msg.obj != null && this.activity.listView != null
                    && this.activity.listAdapter != null) {
                final List<MTV> mtvList = (List<MTV>) msg.obj;
                if (mtvList != null) {
                    // Index 0 means a reload from the start, so earlier rows are cleared before
                    // the new page is appended.
                    if (this.activity.currentIndex == 0) {
                        this.activity.mtvData.clear();
                    }
                    // When both the page and the existing data are empty, it returns after showing
                    // the content view, without changing pull-loading or notifying the adapter.
                    if (mtvList.size() == 0
                            && this.activity.mtvData.size() == 0) {
                        return;
                    }
                    // A page at least as long as the limit passed to CollectionDao.page turns
                    // pull-to-load-more on, and a shorter one turns it off. Example: a limit of 20
                    // with 20 rows enables it, while 7 rows disable it.
                    if (mtvList.size() >= this.activity.maxProgress) {
                        this.activity.listView.setPullLoadEnable(true);
                    } else {
                        this.activity.listView.setPullLoadEnable(false);
                    }
                    this.activity.mtvData.addAll(mtvList);
                    // After this call the activity's collectionList and mtvData are the same list
                    // object.
                    this.activity.listAdapter
                            .setMtvList(this.activity.mtvData);
                    this.activity.listAdapter
                            .notifyDataSetChanged();
                }
            }
            break;
        }
    }

}
