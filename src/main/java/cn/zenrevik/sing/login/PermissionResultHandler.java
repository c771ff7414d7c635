/*
 * Continues a finished recording once the storage permission request is resolved.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

class PermissionResultHandler extends PermissionCallback {
    final PlayStateListener owner;

    PermissionResultHandler(PlayStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int requestCode) {
        // The result is reported as 1, then the recording is saved, both through the controller of
        // the owning listener.
        owner.controller.reportRecordResult(1);
        owner.controller.saveRecordResult();
    }

    @Override
    public void onFail(int requestCode, String[] deniedPermissions, int[] grantResults) {
        // A denial only shows a toast. The recording is neither reported nor saved.
        ToastUtils.showShortRes(R.string.message_access_storage_permission_deny);
    }
}
