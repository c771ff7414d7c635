/*
 * Runs getCroppedImageUri on this worker thread, then hands the uri to the UI thread, where a null
 * uri counts as failure.
 */
package cn.zenrevik.sing.ui.activities.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Writes the cropped image off the UI thread, then returns its uri as the result; if nothing
 * could be written the screen stays open for another try.
 */
class CropImageTask extends Thread {
	final CropImageActivity activity;

	CropImageTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Uri uri = activity.getCroppedImageUri();
		// Views and the activity result may only be touched on the UI thread, so the outcome is
		// applied there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (uri != null) {
					activity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
					activity.finish();
				} else {
					// Hiding the loading layer and enabling confirm again lets the user retry.
					activity.loadingLayout.setVisibility(View.GONE);
					activity.confirmButton.setEnabled(true);
					Toast.makeText(activity, "图片裁剪失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
