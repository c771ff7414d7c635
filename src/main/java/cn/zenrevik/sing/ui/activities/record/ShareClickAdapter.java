/*
 * Reacts to the share dialog. A share click writes the captured bitmap to a JPEG in the cache
 * directory, opens ShareUtils with that image and the activity's share text, then closes the
 * dialog. A voice-change click reopens the activity's panel.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.graphics.Bitmap;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.onekeyshare.ShareUtils;
import cn.zenrevik.sing.util.BitmapUtils;

import java.io.File;

class ShareClickAdapter implements SingShareDialog.ShareClickListener {

    final SingProcessedActivity activity;
    final SingShareDialog dialog;

    ShareClickAdapter(SingProcessedActivity singProcessedActivity,
        SingShareDialog singsharedialog) {
        activity = singProcessedActivity;
        dialog = singsharedialog;
    }

    @Override
    public void onShareClick(Bitmap bitmap) {
        // The fixed file name means each share overwrites the previous image.
        String s = StoragePaths.getDirPath("CACHE") + File.separator
                + "review_share.jpg";
        BitmapUtils.saveBitmapAsJpeg(bitmap, s);

        if (activity.music != null)
            activity.music.getName();
        ShareUtils shareutils = new ShareUtils(activity.activity, null);
        shareutils.setIsNoContent(true);
        shareutils.setPageUrl(activity.shareText);
        shareutils.setShareImage(s);
        shareutils.show();
        dialog.dismiss();
    }

    @Override
    public void onVoiceChange() {
        activity.showPanel();
    }

}
