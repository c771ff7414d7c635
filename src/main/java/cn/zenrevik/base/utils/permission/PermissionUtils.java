/*
 * Static helpers that give the permission flow its default dialog UI and its settings intents, and
 * that rebuild grant-result arrays from a list of denied permissions.
 */
package cn.zenrevik.base.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.zenrevik.base.utils.permission.core.IamUI;
import cn.zenrevik.base.utils.permission.core.SysSettingProvider;
import cn.zenrevik.base.utils.permission.handler.PermissionDeniedHandler;

import java.util.List;

public class PermissionUtils {

    public static void assertTrue(boolean condition) {
        if (!condition) {
            // Throws IllegalStateException instead of returning, so a broken precondition stops
            // the caller.
            throw new IllegalStateException("permission manager state");
        }
    }

    public static IamUI getDefaultUi(Context context) {
        return new PermissionDeniedHandler(context);
    }

    /**
     * PERMISSION_DENIED for each permission in denied, PERMISSION_GRANTED for the others.
     */
    public static int[] toGrantResults(String[] permissions, List denied) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // A null list counts as nothing denied. Example: permissions {A, B} with denied [B]
            // give {PERMISSION_GRANTED, PERMISSION_DENIED}.
            results[i] = denied != null && denied.contains(permissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        return results;
    }

    public static SysSettingProvider getSettingProvider() {
        return new SettingsIntents();
    }
}
