/*
 * Loads an image named by the launch intent, decodes it downsampled to about screen size, and
 * shows it in a CropImageView with confirm, cancel, zoom and rotate controls. onCreate measures
 * the screen, then binds the views, then reads the intent. That order matters because loadBitmap
 * derives its decode bounds from the screen size and writes into the crop view and confirm button.
 * Content URIs are resolved to a file path through the media store before decoding, and other URIs
 * use their path directly. Confirm hands the work to CropImageTask, and getCroppedImageUri writes
 * the crop view's bytes to a file and returns its URI.
 */
package cn.zenrevik.sing.ui.activities.cropimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrevik.framework.storage.FileUtils;
import cn.zenrevik.sing.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CropImageActivity extends Activity implements View.OnClickListener {

	 Uri sourceUri;
	 Uri outputUri;
	 /**
	  * Crop size in pixels from the outputX/outputY extras, 400 each by default; also used as the
	  * decode bound when decoding at screen size yields nothing.
	  */
	 int cropWidth;
	 int cropHeight;
	 boolean rotateEnabled;
	
	 CropImageView cropImageView;
	 View confirmButton, cancelButton;
	 ImageButton zoomInButton, zoomOutButton, rotateLeftButton, rotateRightButton;
	 RelativeLayout loadingLayout;
	 /**
	  * Filled in onCreate before handleIntent; read any earlier, these would be zero and every
	  * image would be decoded with zero bounds.
	  */
	 int screenWidth;
	 int screenHeight;
	 /**
	  * Used as a complete file path, not a folder; when empty, getCroppedImageUri assigns a
	  * timestamped temp file path and keeps it for later crops.
	  */
	 private String outputDir;
	 LinearLayout rotateLayout;

	/**
	 * Runs from onCreate and onNewIntent; a null intent leaves every field and the shown image
	 * unchanged.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			sourceUri = intent.getData();
			cropWidth = intent.getIntExtra("outputX", 400);
			cropHeight = intent.getIntExtra("outputY", 400);
			rotateEnabled = intent.getBooleanExtra("rotateEnable", false);
			outputDir = intent.getStringExtra("outputDir");
			Log.d("CropImageActivity", "outWidth=" + cropWidth + " , outHeight="+ cropHeight);
			loadBitmap(sourceUri);
		}
	}

	@SuppressLint("NewApi")
	private void loadBitmap(Uri uri) {

		if (uri != null) {
			Bitmap bitmap = null;
			// Allows a 10% margin over the screen, so a 1080x1920 screen gives bounds of
			// 1188x2112.
			int maxWidth = (int) (screenWidth * 1.1);
			int maxHeight = (int) (screenHeight * 1.1);

			if ("content".equalsIgnoreCase(uri.getScheme())) {
				ContentResolver resolver = getContentResolver();
				if (resolver != null) {

					String filePath = null;

					String[] filePathColumn = { MediaColumns.DATA };
					Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
					try {
						if (cursor != null) {
							int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
							cursor.moveToFirst();
							filePath = cursor.getString(column_index);
							if (filePath == null) {
								// Document URIs carry no file path; look the image up by its media id
								String wholeID = getDocumentId(uri);
								// A media document id has the form "image:42", so the part after
								// the colon, "42", is the row _ID in the external images table.
								String id = wholeID.split(":")[1];
								String[] column = { MediaColumns.DATA };
								String sel = MediaColumns._ID + "=?";
								cursor.close();
								cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[] { id }, null);
								int columnIndex = cursor.getColumnIndex(column[0]);
								if (cursor.moveToFirst()) {
									filePath = cursor.getString(columnIndex);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}

					
					// If decoding within the screen bounds yields null, the crop size is tried as
					// the bound instead; with the default 400x400 this asks for a coarser sample.
					bitmap = decodeSampledBitmap(filePath, maxWidth , maxHeight);
					if(bitmap == null){
						bitmap = decodeSampledBitmap(filePath, cropWidth , cropHeight);
					}

				}
			} else {
				bitmap = decodeSampledBitmap(uri.getPath(), maxWidth, maxHeight);
				if(bitmap == null){
					bitmap = decodeSampledBitmap(uri.getPath(), cropWidth, cropHeight);
				}
			}

			if (bitmap != null) {
				Log.e("CropImageActivity", bitmap.getWidth() + " * " + bitmap.getHeight()+" size==="+(bitmap.getRowBytes() * bitmap.getHeight())/1024f/1024f+"MB");
				// The crop view receives the target size and the decoded bitmap's real size before
				// it receives the bitmap.
				cropImageView.setCropAndBmpSize(cropWidth, cropHeight,bitmap.getWidth(),bitmap.getHeight());
				cropImageView.setImageBitmap(bitmap);
			}else{
				confirmButton.setEnabled(false);
				cropImageView.setErrorHint("图片加载出错啦，换张图试试吧！");
			}
		}
	}
	
	/**
	 * Expects path segments "document/<id>", e.g. ".../document/image:42" gives "image:42"; fewer
	 * than two segments or any other first segment throws IllegalArgumentException.
	 */
	public static String getDocumentId(Uri documentUri) {  
		final List<String> paths = documentUri.getPathSegments();  
		if (paths.size() < 2) {  
			throw new IllegalArgumentException("Not a document: " + documentUri);  
		}  
		if (!"document".equals(paths.get(0))) {  
			throw new IllegalArgumentException("Not a document: " + documentUri);  
		}  
		return paths.get(1);  
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView. Below API 11 full screen is set
		// with a window flag; from 11 up it is set later through system UI visibility on the crop
		// view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT < 11) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		screenWidth = localDisplayMetrics.widthPixels;
		screenHeight = localDisplayMetrics.heightPixels;

		// Views must be bound before handleIntent, because loadBitmap calls into cropImageView and
		// confirmButton.
		initViews();
		Intent intent = getIntent();
		handleIntent(intent);
		if (Build.VERSION.SDK_INT >= 11) {
			cropImageView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		if(rotateEnabled){
			rotateLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		// Runs after onCreate and again whenever the activity comes back, so it undoes the
		// disabled button and the loading overlay that startCrop set.
		confirmButton.setEnabled(true);
		loadingLayout.setVisibility(View.GONE);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Reloads the image with the new intent's extras; screen size keeps the value measured in
		// onCreate.
		handleIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// Drops the view's reference to the decoded bitmap and restores the system UI flags set in
		// onCreate.
		cropImageView.setImageBitmap(null);
		if (Build.VERSION.SDK_INT >= 11) {
			cropImageView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		super.onDestroy();
	}

	private void initViews() {
		cropImageView = (CropImageView) findViewById(R.id.cropimage_cropview);
		loadingLayout = (RelativeLayout) findViewById(R.id.cropimage_loadingView);
		rotateLayout = (LinearLayout) findViewById(R.id.cropimage_rotate_layout);
		confirmButton = findViewById(R.id.cropimage_confirm);
		cancelButton = findViewById(R.id.cropimage_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		zoomInButton = (ImageButton) findViewById(R.id.cropimage_zoomin);
		zoomOutButton = (ImageButton) findViewById(R.id.cropimage_zoomout);
		rotateLeftButton = (ImageButton) findViewById(R.id.cropimage_rotateleft);
		rotateRightButton = (ImageButton) findViewById(R.id.cropimage_rotateright);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);

		// A failure to load any icon is only logged, leaving any remaining buttons without their
		// icons.
		try {
			zoomInButton.setImageResource(R.drawable.icon_cut_bar_blow_up);
			zoomOutButton.setImageResource(R.drawable.icon_cut_bar_reduce);
			rotateLeftButton.setImageResource(R.drawable.icon_cut_bar_swap_left);
			rotateRightButton.setImageResource(R.drawable.icon_cut_bar_swap_right);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the crop view supplies no bytes or when the file does not exist after
	 * writing; otherwise returns a file URI.
	 */
	final Uri getCroppedImageUri() {
		byte[] cropImage = cropImageView.getCropImage();
		if (cropImage != null) {
			if (TextUtils.isEmpty(outputDir)) {
				outputDir = FileUtils.getTempDir().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + "temp.png";
			}
			File file = saveBytesToFile(cropImage, outputDir);
			if (file != null && file.exists()) {
				return Uri.fromFile(file);
			}
		}
		return null;
	}

	/**
	 * The File object is returned even when the write throws, so callers must check exists(), as
	 * getCroppedImageUri does.
	 */
	public File saveBytesToFile(byte[] bs, String outputDir) {
		File file = null;
		BufferedOutputStream bos = null;
		try {
			file = new File(outputDir);
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bos.write(bs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	
	/**
	 * Decodes in two passes: first bounds only, to compute inSampleSize, then the pixels in
	 * RGB_565, which uses 2 bytes per pixel against 4 for ARGB_8888. A null or empty path or an
	 * Exception gives null.
	 */
	public Bitmap decodeSampledBitmap(String filePath, int maxWidth, int maxHeight) {
		if(!TextUtils.isEmpty(filePath)){
			try {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, options);
				options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
				// Landscape images swap the bounds so the long side meets the long bound. Example:
				// 4000x3000 with bounds 1188x2112 gives round(3000/2112)=1 first, then
				// round(3000/1188)=3 after the swap; the decoder rounds that down to the power of
				// two 2, giving 2000x1500.
				if(options.outWidth > options.outHeight){
					options.inSampleSize = calculateInSampleSize(options, maxHeight, maxWidth);
				}
				options.inPreferredConfig = Config.RGB_565;
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeFile(filePath, options);
			}catch(Exception e) {
				System.gc();
			}
		}
		return null;
	}

	/**
	 * Divides the shorter side by its matching bound and rounds, giving 1 when both sides fit.
	 * Rounding can give 0, e.g. 1300x1000 against 1188x2112 gives round(1000/2112)=0, which
	 * BitmapFactory treats like 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > maxHeight || width > maxWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) maxHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) maxWidth);
			}
		}
		Log.d("CropImageActivity",width + "," + height + "--->" + maxWidth + "," + maxHeight + " calculateInSampleSize-->" + inSampleSize);

		return inSampleSize;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button is disabled so repeated taps don't start more than one crop task; onResume
		// enables it again.
		case R.id.cropimage_confirm: {
			confirmButton.setEnabled(false);
			startCrop();
			break;
		}
		case R.id.cropimage_cancel: {
			// Cancelling finishes with RESULT_CANCELED and no result data.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		case R.id.cropimage_rotateleft: {
			rotateImage(true);
			break;
		}
		case R.id.cropimage_rotateright: {
			rotateImage(false);
			break;
		}
		case R.id.cropimage_zoomin: {
			zoomImage(true);
			break;
		}
		case R.id.cropimage_zoomout: {
			zoomImage(false);
			break;
		}
		default:
			break;
		}
	}

	private void rotateImage(boolean isLeftRotate) {
		cropImageView.setImageRotate(isLeftRotate);
	}

	private void zoomImage(boolean isZoomIn) {
		cropImageView.setImageZoom(isZoomIn);
	}

	/**
	 * The loading overlay stays visible until onResume hides it again; CropImageTask receives this
	 * activity.
	 */
	private void startCrop() {
		loadingLayout.setVisibility(View.VISIBLE);
		CropImageTask task = new CropImageTask(this);
		task.start();
	}

}
