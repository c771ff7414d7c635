/*
 * Builds the system-settings intents that the permission flow opens when a permission can only be
 * granted there.
 */
package cn.zenrevik.base.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.zenrevik.base.utils.permission.core.SysSettingProvider;

/**
 * The app's details screen in system settings, and the settings home as fallback.
 */
public class SettingsIntents implements SysSettingProvider {
    @Override
    public Intent get(Context context) {
        // The package: uri names this app, so the details screen opens for it directly.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    public static Intent getFallbackIntent(Context context) {
        return new Intent(Settings.ACTION_SETTINGS);
    }
}
