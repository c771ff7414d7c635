/*
 * Builds the Intent that goToSettings starts to open a settings screen.
 */
package cn.zenrevik.base.utils.permission.core;

import android.content.Context;
import android.content.Intent;

public interface SysSettingProvider {
    Intent get(Context context);
}
