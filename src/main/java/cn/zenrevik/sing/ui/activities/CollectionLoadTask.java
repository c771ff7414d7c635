/*
 * Fetches one page from CollectionDao using activity.currentIndex and maxProgress, then sends it
 * to activity.handler as message 0, where CollectionHandler merges it into the list. The UI is
 * changed only in the handler, not here.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Message;

import cn.zenrevik.sing.dao.CollectionDao;

class CollectionLoadTask implements Runnable {

    final CollectionActivity activity;

    CollectionLoadTask(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final CollectionDao collectionDao = new CollectionDao(
                this.activity);
        final Message msg = this.activity.handler
                .obtainMessage();
        msg.what = 0;
        msg.obj = collectionDao
                .page(this.activity.currentIndex,
                        this.activity.maxProgress);
        this.activity.handler.sendMessage(msg);
    }

}
