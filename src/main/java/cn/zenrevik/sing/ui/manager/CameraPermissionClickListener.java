/*
 * Click handler for the camera button in PhotoUploadManager's option dialog. It requests CAMERA
 * with request code 1, sends the result to CameraPermissionCallback and passes denials to a
 * PermissionDeniedHandler. Capture starts only in that callback.
 */
package cn.zenrevik.sing.ui.manager;

import android.Manifest;
import android.view.View;

import cn.zenrevik.base.utils.permission.PermissionManager;
import cn.zenrevik.base.utils.permission.handler.PermissionDeniedHandler;

class CameraPermissionClickListener implements View.OnClickListener {

    final PhotoUploadManager manager;

    CameraPermissionClickListener(PhotoUploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {

        PermissionManager.requestPermissions(manager.activity, 1,
                new String[]{Manifest.permission.CAMERA}, new
                        CameraPermissionCallback(this), new PermissionDeniedHandler(manager.activity));

    }
}
