/*
 * Click handler for the gallery button of PhotoUploadManager's option dialog. It closes the
 * dialog, then opens the gallery picker with the manager's temp icon path as its target.
 */
package cn.zenrevik.sing.ui.manager;

import android.view.View;

class ConfirmPhotoClickListener implements View.OnClickListener {

    final PhotoUploadManager manager;


    ConfirmPhotoClickListener(PhotoUploadManager manager) {
        this.manager = manager;

    }

    @Override
    public void onClick(View v) {
        //选择相册
        manager.hidePhotoOptions();
        manager.photoPicker
                .pickFromGallery(manager.iconPath);

    }
}
