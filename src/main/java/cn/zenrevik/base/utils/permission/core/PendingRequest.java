/*
 * Holds one outstanding request per host for ManagerPermissions. host and callback stay mutable so
 * removeRequest can null them and mark the entry for purging, while copy keeps the values usable
 * afterwards.
 */
package cn.zenrevik.base.utils.permission.core;

import cn.zenrevik.base.utils.permission.PermissionUtils;

class PendingRequest {
    final ManagerPermissions manager;
    Object host;
    Callback callback;
    final int requestCode;
    final String[] permissions;
    IamUI tipUi;

    PendingRequest(ManagerPermissions manager, Object host, Callback callback, int requestCode, String[] permissions, IamUI tipUi) {
        this.manager = manager;
        this.host = host;
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.tipUi = tipUi;
        // A null tipUi is replaced by the default UI from the host's context.
        if (this.tipUi == null) {
            this.tipUi = PermissionUtils.getDefaultUi(manager.getContext2(host));
        }
    }

    final PendingRequest copy() {
        return new PendingRequest(manager, host, callback, requestCode, permissions, tipUi);
    }
}
