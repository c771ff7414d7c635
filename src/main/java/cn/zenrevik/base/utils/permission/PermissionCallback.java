/*
 * Lets users of the permission requests implement only the remaining Callback methods.
 */
package cn.zenrevik.base.utils.permission;

import cn.zenrevik.base.utils.permission.core.Callback;

/**
 * A Callback that ignores onCancel.
 */
public abstract class PermissionCallback implements Callback {
    @Override
    public void onCancel(int requestCode) {
    }
}
