/*
 * Receives the result of the family-edit upload started by FamilyCreateClickListener. Success
 * reports RESULT_OK to the opening screen and closes this one, and failure shows the server
 * message.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.Activity;
import android.view.View;

import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.util.ToastUtils;

class EditUploadListener implements PhotoUploadManager.UploadListener {

    final FamilyCreateClickListener host;

    EditUploadListener(FamilyCreateClickListener host) {
        this.host = host;
    }

    @Override
    public void onUpload() {

    }

    @Override
    public void onSuccess(String... args) {
        ToastUtils.showShortText("修改成功");

        host.activity.setResult(Activity.RESULT_OK);
        host.activity.finish();
    }

    @Override
    public void onFailure(String message) {
        // As in CreateUploadListener, the exact duplicate-name or duplicate-badge message also
        // reveals nameLabel or introLabel.
        if (message.equals("家族名称已存在")) {
            host.activity.nameLabel.setVisibility(View.VISIBLE);
        } else if (message.equals("家族徽章已存在")) {
            host.activity.introLabel.setVisibility(View.VISIBLE);
        }
        ToastUtils.showShortText(message);
    }

}
