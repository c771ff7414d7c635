/*
 * Deletes a collected item off the UI thread. It removes the local file if one exists, deletes the
 * record by kid through CollectionDao, and releases the player when this item was the one marked
 * as playing. It then posts DeleteFinishRunnable to the UI thread, which dismisses the progress
 * dialog and removes the row at the stored position.
 */
package cn.zenrevik.sing.ui.activities;

import android.app.ProgressDialog;

import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.dao.CollectionDao;

import java.io.File;

class CollectionDeleteThread extends Thread {

    final CollectionActivity activity;
    final MTV mtv;
    final ProgressDialog dialog;
    final int position;

    CollectionDeleteThread(final CollectionActivity activity,
            final MTV mtv, final ProgressDialog dialog,
            final int position) {
        super();
        this.activity = activity;
        this.mtv = mtv;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void run() {
        final File localFile = new File(this.mtv.collectionPath);
        if (localFile.exists()) {
            localFile.delete();
        }
        final CollectionDao collectionDao = new CollectionDao(
                this.activity);
        collectionDao.removeById(this.mtv.kid);
        if (this.mtv.isClicked) {
            this.activity.releasePlayer();
        }
        // The adapter and dialog are touched only on the UI thread, so the list update is posted
        // back rather than done here.
        this.activity.runOnUiThread(new DeleteFinishRunnable(this));
    }

}
