/*
 * Removes a collected work off the main thread. It deletes the cached file and the CollectionDao
 * row for the work's kid, then hands the view updates to CollectionUiUpdater on the UI thread.
 */
package cn.zenrevik.sing.login;

import android.app.ProgressDialog;
import android.text.TextUtils;

import java.io.File;

import cn.zenrevik.sing.dao.CollectionDao;

// 删除收藏缓存，后台线程
class DeleteCollectionThread extends Thread {
    final PlayController controller;
    final ProgressDialog dialog;

    DeleteCollectionThread(PlayController controller, ProgressDialog progressDialog) {
        this.controller = controller;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        // A null or empty collectionPath skips the file delete, but the database row is still
        // removed.
        if(!TextUtils.isEmpty(this.controller.mtv.collectionPath)) {
            File collectionPath = new File(this.controller.mtv.collectionPath);
            if(collectionPath.exists()) {
                collectionPath.delete();
            }
        }

        (new CollectionDao(this.controller.activity)).removeById(this.controller.mtv.kid);
        // Views may only be touched on the UI thread, so the dialog and button updates are posted
        // there.
        this.controller.activity.runOnUiThread(new CollectionUiUpdater(this));
    }
}
