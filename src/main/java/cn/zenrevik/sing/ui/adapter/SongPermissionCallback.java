/*
 * Continues a row's long press once storage permission is settled. On success it asks to confirm
 * deleting that row, but only when the adapter has a checked fragment. On failure it shows a
 * toast.
 */
package cn.zenrevik.sing.ui.adapter;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

class SongPermissionCallback extends PermissionCallback {
    final SongLongClickListener parent;

    SongPermissionCallback(SongLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int requestCode) {
        if (parent.adapter.checkedFragment != null) {
            parent.adapter.confirmDelete(parent.position);
        }
    }

    @Override
    public void onFail(int requestCode, String[] permissions, int[] grantResults) {
        ToastUtils.showShortRes(R.string.storage_permission_rethink);
    }
}
