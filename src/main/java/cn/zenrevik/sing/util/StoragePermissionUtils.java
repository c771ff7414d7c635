/*
 * Requests or checks the external-storage write permission through PermissionManager, using
 * request code 3 and a denial handler bound to the calling activity.
 */
package cn.zenrevik.sing.util;

import android.app.Activity;
import android.content.Context;

import cn.zenrevik.base.utils.permission.PermissionManager;
import cn.zenrevik.base.utils.permission.handler.PermissionDeniedHandler;
import cn.zenrevik.base.utils.permission.core.Callback;

public class StoragePermissionUtils {
   public static void requestStoragePermission(Activity activity, Callback callback) {
      String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
      PermissionDeniedHandler deniedHandler = new PermissionDeniedHandler(activity);
      PermissionManager.requestPermissions(activity, 3, permissions, callback, deniedHandler);
   }

   /**
    * Checks the same single permission that requestStoragePermission asks for.
    */
   public static boolean hasStoragePermission(Context context) {
      String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
      return PermissionManager.hasPermissions(context, permissions);
   }
}
