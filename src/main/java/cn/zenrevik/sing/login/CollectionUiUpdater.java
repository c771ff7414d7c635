/*
 * UI-thread step that runs after DeleteCollectionThread has removed a collected work. It closes
 * the progress dialog, cancels the work's accompaniment task and resets the collect button icon.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.CollectionDownloadLogic;

// 删除收藏缓存，更新UI
class CollectionUiUpdater implements Runnable {
    final DeleteCollectionThread parent;

    CollectionUiUpdater(DeleteCollectionThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The dialog may be null or already closed, and either case is skipped.
        if(this.parent.dialog != null && this.parent.dialog.isShowing()) {
            this.parent.dialog.dismiss();
        }

        CollectionDownloadLogic downloadLogic = new CollectionDownloadLogic(this.parent.controller.activity);
        downloadLogic.cancelAccompTask(this.parent.controller.activity, this.parent.controller.mtv.kid);
        this.parent.controller.collectButton.setImageResource(R.drawable.btn_collect);
    }
}
