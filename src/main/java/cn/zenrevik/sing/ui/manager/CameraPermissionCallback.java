package cn.zenrevik.sing.ui.manager;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * Handles the result of the camera permission request made by CameraPermissionClickListener. When
 * the permission is granted, it closes the option dialog, deletes the previous temp icon file and
 * starts camera capture into the manager's icon path. When it is denied, it only shows a toast.
 */
class CameraPermissionCallback extends PermissionCallback {

    final CameraPermissionClickListener owner;

    CameraPermissionCallback(CameraPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int requestCode) {

        owner.manager.hidePhotoOptions();
        owner.manager.deleteTempIcon();
        owner.manager.photoPicker.captureFromCamera(owner.manager.iconPath);

        owner.manager.dismissDialog();
    }

    @Override
    public void onFail(int requestCode, String[] permissions, int[]
            grantResults) {
        ToastUtils.showShortRes(R.string.camera_fail);
    }
}
