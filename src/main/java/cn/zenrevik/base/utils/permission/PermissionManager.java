/*
 * Static entry for permission checks and requests, all forwarded to one ManagerPermissions shared
 * by the whole process. The static block wires that manager to a DefaultPlatformAdapter that
 * points back at it, so the adapter's settings hand-off reaches the same instance that holds the
 * pending request.
 */
package cn.zenrevik.base.utils.permission;

import android.content.Context;
import android.content.Intent;

import cn.zenrevik.base.utils.permission.core.Callback;
import cn.zenrevik.base.utils.permission.core.IamUI;
import cn.zenrevik.base.utils.permission.core.ManagerPermissions;

/**
 * The app's entry to the one ManagerPermissions. Hosts are an Activity or a support Fragment,
 * which forward onRequestPermissionsResult and onActivityResult here.
 */
public class PermissionManager {
    /**
     * Created once, when the class is loaded, so every host shares its state.
     */
    private static final ManagerPermissions manager = new ManagerPermissions();

    static {
        manager.setPlatformAdapter(new DefaultPlatformAdapter(manager));
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // True when the manager reports no permission as denied.
        return manager.checkPermissions(context, permissions).isEmpty();
    }

    public static void requestPermissions(Object host, int requestCode, String[] permissions, Callback callback, IamUI tipUi) {
        manager.requestPermissions(host, requestCode, permissions, callback, tipUi);
    }

    /**
     * The same call as requestPermissions.
     */
    public static void request(Object host, int requestCode, String[] permissions, Callback callback, IamUI tipUi) {
        manager.requestPermissions(host, requestCode, permissions, callback, tipUi);
    }

    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        manager.onRequestPermissionsResult(host, requestCode, permissions, grantResults);
    }

    public static void onActivityResult(Object host, int requestCode, int resultCode, Intent data) {
        manager.onActivityResult(host, requestCode, resultCode, data);
    }
}
