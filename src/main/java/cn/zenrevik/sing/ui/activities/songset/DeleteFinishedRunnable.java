/*
 * UI-thread tail of DeleteSongThread: it dismisses the progress dialog if it is still showing,
 * then removes the deleted row from the adapter.
 */
package cn.zenrevik.sing.ui.activities.songset;

class DeleteFinishedRunnable implements Runnable {
    private final DeleteSongThread task;

    DeleteFinishedRunnable(DeleteSongThread task) {
        this.task = task;
    }

    public void run() {
        if(this.task.dialog != null && this.task.dialog.isShowing()) {
            this.task.dialog.dismiss();
        }

        this.task.fragment.adapter.removeItem(this.task.position);
    }
}
