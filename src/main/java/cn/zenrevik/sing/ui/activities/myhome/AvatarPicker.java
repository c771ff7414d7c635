/*
 * Lets an activity obtain an avatar image, either by camera capture into a prepared file or by
 * picking from the gallery, and then passes the image to CropImageActivity. It can also read any
 * content Uri back as a Base64 string. All results return to the owning activity's
 * onActivityResult: request code 0 for camera and gallery, and 1 for cropping. The size and
 * directory setters only affect crop intents started after they are called.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import cn.zenrevik.framework.base64.Base64;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.cropimage.CropImageActivity;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AvatarPicker {
	private Activity activity;
	/**
	 * Default crop output size in pixels, sent as the outputX and outputY extras.
	 */
	private int outputX = 300, outputY = 300;
	private String outputDir;

	public void setOutputDir(String outputDir) {
		this.outputDir = outputDir;
	}

	public AvatarPicker(Activity act) {
		this.activity = act;
	}

	/**
	 * Reads the whole stream behind the uri into memory in 4096-byte chunks, then Base64-encodes
	 * it. Any exception, including a null stream from the resolver, is printed and yields null.
	 */
	public String uriToBase64(Uri uri) {
		try {
			InputStream is = activity.getContentResolver().openInputStream(uri);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] data = new byte[4096];
			int read;
			while ((read = is.read(data)) != -1) {
				baos.write(data, 0, read);
			}
			is.close();
			baos.flush();
			String base64 = new String(Base64.encode(baos.toByteArray(),
					baos.toByteArray().length));
			return base64;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public void setOutputX(int outputX) {
		this.outputX = outputX;
	}

	public void setOutputY(int outputY) {
		this.outputY = outputY;
	}

	public void cropImage(Uri uri) {
		Intent cropImage = new Intent(activity, CropImageActivity.class);
		cropImage.setDataAndType(uri, "image/*");
		cropImage.putExtra("outputX", outputX);
		cropImage.putExtra("outputY", outputY);
		cropImage.putExtra("rotateEnable", true);
		cropImage.putExtra("outputDir", outputDir);
		cropImage.putExtra("return-data", true);
		// Request code 1 keeps the crop result apart from camera and gallery results, which both
		// use 0.
		activity.startActivityForResult(cropImage, 1);
	}

	private File ensureFile(String path) {
		try {
			// Everything before the last separator is taken as the parent directory. Only
			// IOException is caught, so a path without a separator throws out of this method from
			// substring.
			String dir = path.substring(0, path.lastIndexOf(File.separator));
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdirs();
			}
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 选从相机选取头像
	 */
	public void captureFromCamera(String tmpAvatar) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes into this file through the Uri from StoragePaths; if the file
		// cannot be prepared, nothing is launched.
		File file = ensureFile(tmpAvatar);
		if (file != null) {
			Uri uri = StoragePaths.getUriForFile(activity, file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, 0);
		}
	}

	/**
	 * 从相册中选取头像
	 */
	public void pickFromGallery(String tmpAvatar) {
		if (StoragePaths.isSdCardAvailable()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			// A null result means no installed app can handle the pick intent, and starting it
			// anyway would throw ActivityNotFoundException.
			if (activity.getPackageManager().resolveActivity(intent,
					PackageManager.MATCH_DEFAULT_ONLY) == null) {
				ToastUtils.showShortText("");
			} else {
				activity.startActivityForResult(intent, 0);
			}
		} else {
			ToastUtils.showShortRes(R.string.no_sdcard_tip);
		}
	}
}
