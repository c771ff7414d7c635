/*
 * Continues the publish flow after the permission request started by ActionClickListener. On grant
 * it disables publishText, reveals the weibo checkbox and character counter, then calls
 * publishCover; UploadSuccessListener is where publishText is enabled again. On denial only a
 * toast is shown.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

class CameraPermissionCallback extends PermissionCallback {
    final ActionClickListener actionListener;

    CameraPermissionCallback(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onSuccess(int requestCode) {
        actionListener.activity.publishText.setEnabled(false);
        actionListener.activity.weiboCheckBox.setVisibility(View.VISIBLE);
        actionListener.activity.counterText.setVisibility(View.VISIBLE);
        actionListener.activity.publishCover();
    }

    @Override
    public void onFail(int requestCode, String[] permissions, int[] grantResults) {
        ToastUtils.showShortRes(R.string.camera_permission_disabled);
    }
}
