/*
 * Runs when the user accepts the rationale tip, and asks the platform adapter to request the
 * permissions.
 */
package cn.zenrevik.base.utils.permission.core;

class RationaleOkListener implements IamUI.OnClickOk {
    final ManagerPermissions manager;
    final Object host;
    final int requestCode;
    final String[] permissions;
    final Callback callback;

    RationaleOkListener(ManagerPermissions manager, Object host, int requestCode, String[] permissions, Callback callback) {
        this.manager = manager;
        this.host = host;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        // When the adapter accepts, the pending entry stays for onRequestPermissionsResult to
        // consume; when it returns false, the entry is removed and the callback gets onCancel.
        if (!manager.platformAdapter.requestPermission(host, requestCode, this.permissions)) {
            synchronized (manager.pendingRequests) {
                PendingRequest request = manager.findRequest(host);
                manager.removeRequest(request);
            }
            if (callback != null) {
                callback.onCancel(requestCode);
            }
        }
    }
}
