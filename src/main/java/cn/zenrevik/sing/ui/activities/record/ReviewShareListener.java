/*
 * Handles the share dialog's two actions. A share click writes the given bitmap as a JPEG in the
 * cache directory and opens a share panel with that image and the activity's shareText as page
 * URL, then closes the dialog. A voice change reopens the room panel.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.graphics.Bitmap;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.onekeyshare.ShareUtils;
import cn.zenrevik.sing.util.BitmapUtils;

import java.io.File;

class ReviewShareListener implements SingShareDialog.ShareClickListener {

	final SingNoMusicProcessActivity activity;
	final SingShareDialog dialog;

	ReviewShareListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity, SingShareDialog paramSingShareDialog) {
		this.activity = paramSingNoMusicProcessActivity;
		this.dialog = paramSingShareDialog;
	}

	@Override
	public void onShareClick(Bitmap paramBitmap) {
		// The file name is fixed, so each share overwrites the image from the previous one.
		String str = StoragePaths.getDirPath("CACHE") + File.separator
				+ "review_share.jpg";
		BitmapUtils.saveBitmapAsJpeg(paramBitmap, str);
		if (this.activity.music != null)
			this.activity.music.getName();
		ShareUtils localShareUtils = new ShareUtils(this.activity,
				null);
		localShareUtils.setIsNoContent(true);
		localShareUtils.setPageUrl(this.activity.shareText);
		localShareUtils.setShareImage(str);
		localShareUtils.show();
		this.dialog.dismiss();
	}

	@Override
	public void onVoiceChange() {
		activity.initRoomPanel();
	}
}
