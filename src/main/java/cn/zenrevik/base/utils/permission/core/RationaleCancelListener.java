/*
 * Runs when the user dismisses the rationale tip: it drops the host's pending entry under the
 * shared lock, then reports onFail.
 */
package cn.zenrevik.base.utils.permission.core;

import cn.zenrevik.base.utils.permission.PermissionUtils;

import java.util.List;

class RationaleCancelListener implements IamUI.OnClickCancel {
    final ManagerPermissions manager;
    final Object host;
    final Callback callback;
    final int requestCode;
    final String[] permissions;
    final List deniedList;

    RationaleCancelListener(ManagerPermissions manager, Object host, Callback callback, int requestCode, String[] permissions, List deniedList) {
        this.manager = manager;
        this.host = host;
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.deniedList = deniedList;
    }

    @Override
    public void onClick() {
        synchronized (manager.pendingRequests) {
            PendingRequest request = manager.findRequest(host);
            manager.removeRequest(request);
        }
        // The callback receives the full requested array, with grant results derived by
        // PermissionUtils.toGrantResults from that array and the denied list; it runs outside the
        // lock.
        if (callback != null)
            callback.onFail(requestCode, permissions, PermissionUtils.toGrantResults(permissions, deniedList));
    }
}
