/*
 * Carries out the platform steps for ManagerPermissions through the support library: it finds
 * which permissions are still not granted, asks the system through an Activity or support Fragment
 * host, and turns the system's grant results into the Callback's onSuccess or onFail. When a
 * denied permission can no longer be asked for, the IamUI tip is shown first, and its OK button
 * passes the request back to the manager's goToSettings. The manager is kept only for that
 * hand-off.
 */
package cn.zenrevik.base.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.zenrevik.base.utils.permission.core.Callback;
import cn.zenrevik.base.utils.permission.core.IamUI;
import cn.zenrevik.base.utils.permission.core.ManagerPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions through the support library. A denial the system will no longer ask for
 * ("don't ask again") offers the settings screen; other denials go to onFail.
 */
public class DefaultPlatformAdapter implements ManagerPermissions.PlatformAdapter {
    final ManagerPermissions manager;

    public DefaultPlatformAdapter(ManagerPermissions manager) {
        this.manager = manager;
    }

    @Override
    public List<String> checkSelfPermission(Context context, String[] permissions) {
        // Keeps the order of the permissions given; an empty list means all are granted, which
        // PermissionManager.hasPermissions relies on.
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    @Override
    public boolean requestPermission(Object host, int requestCode, String[] permissions) {
        // Returns false for any other host, so the caller knows no request was made.
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, requestCode);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void postCallback(final Object host, final Callback callback, final IamUI tipUi, final int requestCode,
                             final String[] permissions, final int[] grantResults) {
        List<String> denied = new ArrayList<String>();
        boolean noShow = false;
        // Any host that is not a support Fragment is cast to Activity; a fragment's activity is
        // used for the rationale check.
        Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        // Walks only the positions that both arrays have.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // One permission that is denied and no longer shown a rationale is enough to offer
                // the settings tip for all the denied ones.
                noShow |= deniedAndNoShow(activity, permissions[i]);
            }
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onSuccess(requestCode);
        } else if (noShow && tipUi != null) {
            // The tip lists only the denied permissions, but both buttons pass on the full
            // request, and cancel ends in onFail with the original results.
            tipUi.showGoSettingsTip(denied.toArray(new String[denied.size()]), new IamUI.OnClickCancel() {
                @Override
                public void onClick() {
                    callback.onFail(requestCode, permissions, grantResults);
                }
            }, new IamUI.OnClickOk() {
                @Override
                public void onClick() {
                    manager.goToSettings(host, requestCode, permissions, callback, tipUi);
                }
            });
        } else {
            // Without a tip UI, a permanent denial is reported as a plain onFail.
            callback.onFail(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean deniedAndNoShow(Activity activity, String permission) {
        // Checked after the system result: a permission that is still not granted and has no
        // rationale to show is taken as one the system will not ask for again.
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
