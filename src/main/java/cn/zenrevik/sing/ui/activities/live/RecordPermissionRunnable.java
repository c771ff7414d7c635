/*
 * When run, it requests RECORD_AUDIO with request code 1, passing a callback that starts polling
 * on success and a denied handler bound to the activity.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.base.utils.permission.PermissionManager;
import cn.zenrevik.base.utils.permission.handler.PermissionDeniedHandler;

class RecordPermissionRunnable implements Runnable {
    final LiveRoomActivity activity;

    RecordPermissionRunnable(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionManager.requestPermissions(activity, 1, new String[]{"android.permission.RECORD_AUDIO"}, new RecordPermissionCallback(this), new PermissionDeniedHandler(activity));
    }
}
