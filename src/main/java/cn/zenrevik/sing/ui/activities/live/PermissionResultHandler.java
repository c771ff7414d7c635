/*
 * Reacts to the audio-recording permission request: a grant does nothing and a denial shows the
 * record-audio failure message.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

class PermissionResultHandler extends PermissionCallback {
    final LiveRoomActivity activity;

    PermissionResultHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(int requestCode) {
    }

    /**
     * The request code and the permission and result arrays are not examined, so any denial
     * produces the same toast.
     */
    public void onFail(int requestCode, String[] strings, int[] ints) {
        ToastUtils.showShortRes(R.string.permission_record_audio_fail);
    }
}
