/*
 * Runnable that calls the entry activity's startup method whenever it is run.
 */
package cn.zenrevik.sing.ui.activities;

class StartupRunnable implements Runnable {
    final EntryActivity activity;

    StartupRunnable(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startup();
    }
}
