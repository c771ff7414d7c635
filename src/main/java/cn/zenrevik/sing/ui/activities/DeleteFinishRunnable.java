/*
 * Runs on the UI thread after CollectionDeleteThread finishes. It dismisses the progress dialog if
 * it is still showing and removes the row at the thread's stored position from the adapter.
 */
package cn.zenrevik.sing.ui.activities;

class DeleteFinishRunnable implements Runnable {

    final CollectionDeleteThread deleteThread;

    DeleteFinishRunnable(final CollectionDeleteThread deleteThread) {
        this.deleteThread = deleteThread;
    }

    @Override
    public void run() {
        if (this.deleteThread.dialog != null
                && this.deleteThread.dialog.isShowing()) {
            this.deleteThread.dialog.dismiss();
        }
        this.deleteThread.activity.listAdapter
                .removeItem(this.deleteThread.position);
        this.deleteThread.activity.listAdapter
                .notifyDataSetChanged();
    }

}
