/*
 * Routes clicks on the add-cover screen by view id. The middle bottom text asks for storage
 * permission, and a grant lets CameraPermissionCallback publish the cover; the add button toggles
 * the thumbnail strip.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.StoragePermissionUtils;

class ActionClickListener implements View.OnClickListener {
    final SingAddCoverActivity activity;

    ActionClickListener(SingAddCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
        case R.id.bottom_sing_middle_text:
            StoragePermissionUtils.requestStoragePermission(activity, new CameraPermissionCallback(this));
            break;

        case R.id.sing_addcover_rl_add:
            if (!activity.thumbsVisible) {
                activity.showThumbStrip();
                // Showing a strip that has exactly one child also starts the camera straight away.
                if (activity.thumbStrip.getChildCount() == 1)
                    activity.startCamera();
            } else {
                activity.hideThumbStrip();
            }
            break;
        }

    }
}
