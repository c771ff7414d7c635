/*
 * Receives the result of the record-audio permission request started by RecordPermissionRunnable.
 * When permission is granted it starts the activity's polling, and when it is refused it shows a
 * short failure toast. Both paths also write a debug log line.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.util.Log;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

class RecordPermissionCallback extends PermissionCallback {
    final RecordPermissionRunnable runnable;

    RecordPermissionCallback(RecordPermissionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(int requestCode) {
        runnable.activity.startPolling();
        Log.d("kwsing", "kwsing connectRoom");
    }

    @Override
    public void onFail(int requestCode, String[] permissions, int[] grantResults) {
        ToastUtils.showShortRes(R.string.permission_record_audio_fail);
        Log.d("kwsing", "kwsing LiveRoomActivity req permission fail");
    }
}
