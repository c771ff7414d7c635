/*
 * Handles the permission result for a long-press on a row. If storage access is granted, it opens
 * the adapter's delete confirmation for the pressed song and position; if refused, it shows the
 * permission-failure toast.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

class DeleteStoragePermissionCallback extends PermissionCallback {
    private final ItemLongClickListener longClickListener;

    DeleteStoragePermissionCallback(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void onSuccess(int requestCode) {
        this.longClickListener.adapter.confirmDelete(this.longClickListener.song, this.longClickListener.position);
    }

    public void onFail(int requestCode, String[] permissions, int[] grantResults) {
        ToastUtils.showShortRes(R.string.permission_fail);
    }
}
