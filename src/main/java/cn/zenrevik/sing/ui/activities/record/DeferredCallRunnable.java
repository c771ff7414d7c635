package cn.zenrevik.sing.ui.activities.record;

/**
 * Runnable that shows the given upload error message on the activity.
 */
class DeferredCallRunnable implements Runnable {
    private final SingAddCoverActivity singAddCoverActivity;
    private final String message;

    DeferredCallRunnable(SingAddCoverActivity singAddCoverActivity, String message) {
        this.singAddCoverActivity = singAddCoverActivity;
        this.message = message;
    }

    @Override
    public void run() {
        // Posting this Runnable lets the error be shown later, for example on the UI thread, with
        // the message fixed at construction.
        singAddCoverActivity.showUploadError(message);
    }
}
