/*
 * Keeps one Matrix that maps bitmap pixels to view coordinates and one frame rectangle in view
 * coordinates. fit sets both from the view and crop sizes. Rotate, zoom and drag post changes to
 * the matrix and then call cover to restore full coverage, and getCropImage replays the same
 * matrix on an offscreen canvas. Methods that touch the matrix are synchronized, so a crop taken
 * off the UI thread sees a consistent state. setCropAndBmpSize should come before setImageBitmap
 * or a resize, because fit reads the crop size.
 */
package cn.zenrevik.sing.ui.activities.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Shows a bitmap under a crop frame of the output's aspect ratio; the image can be dragged, zoomed
 * and rotated but always covers the frame. getCropImage renders the framed part at the output size.
 */
public class CropImageView extends View {

	private static final float ZOOM_STEP = 1.2f;

	private final Matrix matrix = new Matrix();
	private final RectF frame = new RectF();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap;
	/**
	 * Starts at 1 so fit never divides by zero before setCropAndBmpSize runs; that method also
	 * clamps to at least 1.
	 */
	private int cropWidth = 1, cropHeight = 1;
	/**
	 * Kept apart from the bitmap so the frame and matrix can be laid out from the sizes alone;
	 * setImageBitmap(null) keeps the last sizes.
	 */
	private int bitmapWidth, bitmapHeight;
	private String errorHint;
	/**
	 * Last touch point; each move drags by the distance from it.
	 */
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Converts 16 scaled pixels to pixels, so the hint follows the user's font size.
		textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** Output size of the crop and size of the bitmap that follows. */
	public void setCropAndBmpSize(int cropWidth, int cropHeight, int bitmapWidth, int bitmapHeight) {
		this.cropWidth = Math.max(1, cropWidth);
		this.cropHeight = Math.max(1, cropHeight);
		this.bitmapWidth = bitmapWidth;
		this.bitmapHeight = bitmapHeight;
	}

	public synchronized void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			errorHint = null;
		}
		fit();
		invalidate();
	}

	public void setErrorHint(String hint) {
		errorHint = hint;
		invalidate();
	}

	public synchronized void setImageRotate(boolean left) {
		// Turning about the frame centre keeps the framed area in place, but the bounds swap width
		// and height, so cover may have to scale up.
		matrix.postRotate(left ? -90 : 90, frame.centerX(), frame.centerY());
		cover();
		invalidate();
	}

	public synchronized void setImageZoom(boolean zoomIn) {
		float factor = zoomIn ? ZOOM_STEP : 1 / ZOOM_STEP;
		// Zooming out by 1/1.2 can leave a gap, which cover closes by scaling back up to the
		// smallest size that covers the frame.
		matrix.postScale(factor, factor, frame.centerX(), frame.centerY());
		cover();
		invalidate();
	}

	/** PNG bytes of the framed part at the crop size; null without a bitmap. */
	public synchronized byte[] getCropImage() {
		if (bitmap == null || frame.isEmpty()) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// Scale and then translate map the frame onto the output. With an 800×400 frame and a
		// 600×300 crop the scale is 0.75, and a view point at frame.left lands at x 0.
		canvas.scale(cropWidth / frame.width(), cropHeight / frame.height());
		canvas.translate(-frame.left, -frame.top);
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		out.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// Only the temporary output is recycled; the shown bitmap stays in use.
		out.recycle();
		return stream.toByteArray();
	}

	@Override
	protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs on every resize, so any zoom, rotation or drag done so far is reset.
		fit();
	}

	/** Frame: 80% of the view at the crop's aspect ratio, centred; the image fills it. */
	private void fit() {
		// For a 1000×800 view and a 600×300 crop, scale is min(800/600, 640/300) = 1.33, which
		// gives an 800×400 frame at (100, 200, 900, 600).
		float scale = Math.min(getWidth() * 0.8f / cropWidth, getHeight() * 0.8f / cropHeight);
		float fw = cropWidth * scale, fh = cropHeight * scale;
		frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
		matrix.reset();
		if (bitmapWidth > 0 && bitmapHeight > 0) {
			// The bitmap is centred on the frame and scaled about that centre by the larger ratio,
			// so it covers the frame and the excess is cut evenly. A 2000×1200 bitmap in an
			// 800×400 frame gets s = 0.4, becomes 800×480 and overhangs 40 px at top and bottom.
			matrix.setTranslate(frame.centerX() - bitmapWidth / 2f, frame.centerY() - bitmapHeight / 2f);
			float s = Math.max(fw / bitmapWidth, fh / bitmapHeight);
			matrix.postScale(s, s, frame.centerX(), frame.centerY());
		}
	}

	/** Scales up and shifts the image as needed so that it covers the frame. */
	private void cover() {
		RectF image = mappedImage();
		// A ratio above 1 means the image is smaller than the frame on some side; scaling by it
		// about the frame centre makes that side match exactly.
		float s = Math.max(frame.width() / image.width(), frame.height() / image.height());
		if (s > 1) {
			matrix.postScale(s, s, frame.centerX(), frame.centerY());
			image = mappedImage();
		}
		// After scaling, the image is at least as large as the frame, so at most one edge per axis
		// can lie inside. The shift puts that edge back on the frame: a left edge at 120 against a
		// frame left of 100 gives dx = -20.
		float dx = image.left > frame.left ? frame.left - image.left
				: image.right < frame.right ? frame.right - image.right : 0;
		float dy = image.top > frame.top ? frame.top - image.top
				: image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
		matrix.postTranslate(dx, dy);
	}

	private RectF mappedImage() {
		// Bounds of the whole bitmap in view coordinates; after a rotation these are the
		// axis-aligned bounds.
		RectF image = new RectF(0, 0, bitmapWidth, bitmapHeight);
		matrix.mapRect(image);
		return image;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (bitmap == null) {
			// Without a bitmap only the hint, if there is one, is drawn, at the view centre; no
			// frame is shown.
			if (errorHint != null) {
				canvas.drawText(errorHint, getWidth() / 2f, getHeight() / 2f, textPaint);
			}
			return;
		}
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		// Four translucent strips above, below, left and right of the frame darken everything
		// outside it and leave the frame uncovered.
		canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without a bitmap lets the touch pass on; returning true otherwise keeps
		// move events coming after the down event.
		if (bitmap == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			synchronized (this) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				cover();
			}
			invalidate();
		}
		// Updated on every event, down included, so the first move measures from where the touch
		// started.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
