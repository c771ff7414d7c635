/*
 * Receives the result of the family-creation upload started by FamilyCreateClickListener. Success
 * shows a pending-review toast and closes the create screen, and failure shows the server message.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.util.ToastUtils;

class CreateUploadListener implements PhotoUploadManager.UploadListener {
    final FamilyCreateClickListener host;

    CreateUploadListener(FamilyCreateClickListener host) {
        this.host = host;
    }

    @Override
    public void onUpload() {

    }

    @Override
    public void onSuccess(String... args) {
        ToastUtils.showShortText("创建成功，请等待审核");
        host.activity.finish();
    }

    @Override
    public void onFailure(String message) {

        // The exact duplicate-name or duplicate-badge message also reveals nameLabel or introLabel
        // next to the field.
        if (message.equals("家族名称已存在")) {
            host.activity.nameLabel.setVisibility(View.VISIBLE);
        } else if (message.equals("家族徽章已存在")) {
            host.activity.introLabel.setVisibility(View.VISIBLE);
        }
        ToastUtils.showShortText(message);
    }

}
