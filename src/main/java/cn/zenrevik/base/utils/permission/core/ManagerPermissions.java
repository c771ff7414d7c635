/*
 * Coordinates runtime permission requests for an Activity or support Fragment host, keeping at
 * most one pending entry per host in a shared list guarded by that list's own monitor.
 * requestPermissions checks which permissions are missing, records a pending entry and shows the
 * rationale tip; the tip's listeners then either fail the request or hand it to the platform
 * adapter. The host must forward onRequestPermissionsResult and onActivityResult here, so that the
 * matching entry is found by host identity, removed and its callback invoked. goToSettings opens a
 * settings screen with request code 65535 and records an entry that onActivityResult later
 * re-checks.
 */
package cn.zenrevik.base.utils.permission.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.zenrevik.base.utils.permission.PermissionUtils;
import cn.zenrevik.base.utils.permission.SettingsIntents;
import cn.zenrevik.base.utils.permission.DefaultPlatformAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManagerPermissions {
    /**
     * Package-visible so RationaleOkListener can call requestPermission; it stays null until it is
     * set, or until checkPermissions or requestPermissions installs DefaultPlatformAdapter.
     */
    PlatformAdapter platformAdapter;

    public void setPlatformAdapter(PlatformAdapter platformAdapter) {
        this.platformAdapter = platformAdapter;
    }

    /**
     * Counted across all instances; the constructor passes instanceCount == 1 to assertTrue, so a
     * second construction hands it false.
     */
    private static int instanceCount = 0;
    /**
     * Also serves as the lock object: addRequest, handleResult, removeRequest and purgeRequests
     * assert that the caller holds its monitor.
     */
    final List<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();

    public ManagerPermissions() {
        instanceCount++;
        PermissionUtils.assertTrue(instanceCount == 1);
    }

    public List<String> checkPermissions(Context context, String[] permissions) {
        if (platformAdapter == null) {
            platformAdapter = new DefaultPlatformAdapter(this);
        }
        return platformAdapter.checkSelfPermission(context, permissions);
    }

    /**
     * @param host        可以是 Activity / Fragment
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param callback    回调
     * @param tipUi       二次权限提示的实现对象
     */
    public void requestPermissions(Object host, int requestCode, String[] permissions, Callback callback, IamUI tipUi) {
        // The default adapter is installed on first use unless setPlatformAdapter was
        // called earlier.
        if (platformAdapter == null) {
            platformAdapter = new DefaultPlatformAdapter(this);
        }
        // Missing permissions are computed before the pending check; for a Fragment host the
        // Activity comes from getActivity, and any other host type passes a null context to the
        // adapter.
        List<String> deniedList = checkPermissions(getActivity2(host), permissions);
        // Only one pending entry per host is allowed, so a second request while one is outstanding
        // is answered with onCancel rather than queued.
        if (isPending(host, permissions)) {
            if (callback != null)
                callback.onCancel(requestCode);
            return;
        }

        if (deniedList == null || deniedList.size() <= 0) {
            if (callback != null)
                callback.onSuccess(requestCode);
            return;
        }

        // A null tipUi falls back to the default UI built from the host's context.
        IamUI tipUiC = tipUi;
        if (tipUi == null) {
            tipUiC = PermissionUtils.getDefaultUi(getContext2(host));
        }
        // The entry is stored before the tip is shown, so either listener can find it by host when
        // clicked.
        synchronized (pendingRequests) {
            addRequest(host, callback, requestCode, permissions, tipUiC);
        }
        tipUiC.showRequestPermissionTip(deniedList.toArray(new String[deniedList.size()]), new RationaleCancelListener(this, host, callback, requestCode, permissions, deniedList), new RationaleOkListener(this, host, requestCode, permissions, callback));
    }

    public void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        synchronized (pendingRequests) {
            handleResult(host, requestCode, permissions, grantResults);
        }
    }

    // 从设置界面返回回调
    public void onActivityResult(Object host, int requestCode, int resultCode, Intent data) {
        // 65535 是打开设置界面时使用的请求码
        if (requestCode == 65535) {
            // The entry is copied before removal because removeRequest clears host and callback on
            // the found object itself.
            PendingRequest found = findRequest(host);
            if (found != null) {
                PendingRequest request = found.copy();
                synchronized (pendingRequests) {
                    removeRequest(found);
                }
                String[] permissions = request.permissions;
                int rc = request.requestCode;
                Callback cb = request.callback;
                IamUI pu = request.tipUi;
                Activity activity = getActivity2(host);
                // Re-checks after returning from settings: permissions that are still missing
                // restart the full flow, including a fresh rationale tip, while an empty result
                // reports success.
                List<String> deniedPerList = platformAdapter.checkSelfPermission(activity, permissions);
                if (deniedPerList != null && deniedPerList.size() != 0) {
                    requestPermissions(host, rc, permissions, cb, pu);
                } else if (cb != null) {
                    cb.onSuccess(rc);
                }
            }
        }
    }

    // 转到设置界面
    public void goToSettings(Object host, int requestCode, String[] requirePermissions, Callback callback, IamUI tipUi) {
        // The settings provider is fetched once and reused for later calls.
        if(settingProvider == null) {
            settingProvider = PermissionUtils.getSettingProvider();
        }
        Context context;
        if (host instanceof Fragment) {
            context = ((Fragment) host).getContext();
        } else {
            context = (Activity) host;
        }
        Intent intent = settingProvider.get(context);
        // If launching the provider's intent throws, the fallback intent from SettingsIntents is
        // started with the same request code, so onActivityResult still recognises the return.
        try {
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 65535);
            } else {
                ((Activity) host).startActivityForResult(intent, 65535);
            }
        } catch (Exception e) {
            Intent intent1 = SettingsIntents.getFallbackIntent(context);
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent1, 65535);
            } else {
                ((Activity) host).startActivityForResult(intent1, 65535);
            }
        }
        // Recorded after the launch so that onActivityResult, matching on request code 65535,
        // finds this host's entry.
        synchronized (pendingRequests) {
            addRequest(host, callback, requestCode, requirePermissions, tipUi);
        }
    }

    /**
     * Matches by host identity only, scanning from the newest entry; a null host never counts as
     * pending.
     */
    private boolean isPending(Object host, String[] permissions) {
        if (host != null) {
            synchronized (pendingRequests) {
                final int size = pendingRequests.size();
                for (int i = size - 1; i >= 0; i--) {
                    PendingRequest pendingRequest = pendingRequests.get(i);
                    if (pendingRequest.host == host)
                        return true;
                }
            }
        }
        return false;
    }

    private void addRequest(Object host, Callback callback, int requestCode, String[] permissions, IamUI tipUi) {
        PermissionUtils.assertTrue(Thread.holdsLock(pendingRequests));

        // Drop stale requests whose host or callback has already been cleared.
        purgeRequests();

        PendingRequest pendingRequest = new PendingRequest(this, host, callback, requestCode,
                permissions, tipUi);
        pendingRequests.add(pendingRequest);
    }

    /**
     * An empty grantResults array is reported as onCancel; otherwise the adapter delivers the
     * outcome, using the requestCode from this result rather than the stored one.
     */
    private void handleResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.assertTrue(Thread.holdsLock(pendingRequests));
        PendingRequest found = findRequest(host);
        if (found != null) {
            PendingRequest request = found.copy();
            removeRequest(found);

            if (grantResults.length > 0) {
                platformAdapter.postCallback(host, request.callback, request.tipUi, requestCode, permissions, grantResults);
            } else {
                if (request.callback != null) {
                    request.callback.onCancel(requestCode);
                }
            }
        }
    }

    /**
     * Returns the oldest entry whose host is the same object, or null, skipping null slots; Java
     * monitors are re-entrant, so callers already holding the lock may call in.
     */
    PendingRequest findRequest(Object host) {
        synchronized (pendingRequests) {
            for (int i = 0, size = pendingRequests.size(); i < size; i++) {
                PendingRequest pendingRequest = pendingRequests.get(i);
                if (pendingRequest != null && pendingRequest.host == host) {
                    return pendingRequest;
                }
            }
            return null;
        }
    }

    /**
     * Marks the entry dead by nulling callback and host, then purgeRequests drops it along with
     * any other dead entries; a null argument does nothing.
     */
    void removeRequest(PendingRequest request) {
        if (request != null) {
            PermissionUtils.assertTrue(Thread.holdsLock(pendingRequests));

            request.callback = null;
            request.host = null;

            purgeRequests();
        }
    }

    private void purgeRequests() {
        PermissionUtils.assertTrue(Thread.holdsLock(pendingRequests));

        // Walks backwards so that removing index i does not shift entries not yet visited.
        for (int i = pendingRequests.size() - 1; i >= 0; i--) {
            PendingRequest pendingRequest = pendingRequests.get(i);
            if (pendingRequest == null) {
                pendingRequests.remove(i);
            } else if (pendingRequest.callback == null) {
                pendingRequests.remove(i);
            } else if (pendingRequest.host == null) {
                pendingRequests.remove(i);
            }
        }
    }

    /**
     * Yields the host Activity, the Fragment's Activity, or null for any other type.
     */
    private Activity getActivity2(Object host) {
        return host instanceof Activity ? (Activity) host : (host instanceof Fragment ? ((Fragment) host).getActivity() : null);
    }

    /**
     * Same selection as getActivity2 but uses Fragment.getContext; package-visible so
     * PendingRequest can build its default UI.
     */
    final Context getContext2(Object host) {
        return host instanceof Activity ? (Activity) host : (host instanceof Fragment ? ((Fragment) host).getContext() : null);
    }

    private SysSettingProvider settingProvider;

    public interface PlatformAdapter {
        List<String> checkSelfPermission(Context context, String[] permission);

        /**
         * A false return makes RationaleOkListener drop the pending entry and report onCancel.
         */
        boolean requestPermission(Object host, int requestCode, String[] permissions);

        void postCallback(Object host, Callback callback, IamUI tipUi, int requestCode, String[] permissions, int[] grantResults);

        boolean deniedAndNoShow(Activity activity, String per);
    }
}
