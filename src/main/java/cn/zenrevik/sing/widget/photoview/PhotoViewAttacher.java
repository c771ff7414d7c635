/*
 * Keeps three matrices: baseMatrix fits the drawable into the view, suppMatrix holds the user's
 * zoom and pan, and their product drawMatrix is set on the ImageView. Touches go to a tap detector
 * for single and double taps, and to a scale-drag detector that calls onDrag, onScale and onFling.
 * Every change to suppMatrix except a fling step passes through checkAndApply, which re-clamps the
 * position before applying it. A fling runs as a self-reposting FlingRunnable until its scroller
 * stops or a new touch stops it.
 */
package cn.zenrevik.sing.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.zenrevik.sing.widget.photoview.gestures.GestureDetector;
import cn.zenrevik.sing.widget.photoview.gestures.GestureDetectorFactory;
import cn.zenrevik.sing.widget.photoview.gestures.OnGestureListener;
import cn.zenrevik.sing.widget.photoview.scroller.ScrollerBase;

/**
 * Pinch and double-tap zoom, drag and fling for an ImageView through its image matrix. The image
 * starts fitted to the view; a tap on the photo goes to the OnPhotoTapListener with the tap as
 * fractions of the photo's width and height.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
		android.view.GestureDetector.OnDoubleTapListener, ViewTreeObserver.OnGlobalLayoutListener {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/**
	 * Scales are measured in suppMatrix, so 1 means the fitted size.
	 */
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	private final GestureDetector scaleDragDetector;
	private final android.view.GestureDetector tapDetector;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	/**
	 * Scratch objects reused on each call. getDisplayRect returns the shared displayRect, which
	 * the next call overwrites.
	 */
	private final float[] values = new float[9];
	private OnPhotoTapListener photoTapListener;
	private FlingRunnable flingRunnable;
	/**
	 * View size at the last refit. It starts at 0, so the first real layout triggers update.
	 */
	private int lastWidth, lastHeight;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		scaleDragDetector = GestureDetectorFactory.create(imageView.getContext(), this);
		tapDetector = new android.view.GestureDetector(imageView.getContext(),
				new android.view.GestureDetector.SimpleOnGestureListener());
		tapDetector.setOnDoubleTapListener(this);
		// Fits at once. If the view is not yet measured, the base matrix stays identity until
		// onGlobalLayout sees a size.
		update();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	/** Fits the current drawable into the view and drops any zoom or pan. */
	public void update() {
		Drawable d = imageView.getDrawable();
		int width = viewWidth(), height = viewHeight();
		baseMatrix.reset();
		if (d != null && width > 0 && height > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// Example: an 800x600 image in a 400x400 view is scaled by 0.5 to 400x300 and centred
			// with 50 px above and below.
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		}
		suppMatrix.reset();
		imageView.setImageMatrix(getDrawMatrix());
	}

	@Override
	public void onGlobalLayout() {
		// Refits only when the size changes, since global layout fires often and update discards
		// the zoom.
		if (viewWidth() != lastWidth || viewHeight() != lastHeight) {
			lastWidth = viewWidth();
			lastHeight = viewHeight();
			update();
		}
	}

	private int viewWidth() {
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private int viewHeight() {
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		// Base first, then the user's zoom and pan, so suppMatrix works in view coordinates.
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		return displayRect;
	}

	private float getScale() {
		suppMatrix.getValues(values);
		// Reads only the x scale; every scale applied in this class is equal in x and y.
		return values[Matrix.MSCALE_X];
	}

	/** Centres the photo where it is smaller than the view, else keeps its edges outside the view. */
	private void checkAndApply() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			suppMatrix.postTranslate(boundsDelta(rect.left, rect.right, viewWidth()),
					boundsDelta(rect.top, rect.bottom, viewHeight()));
		}
		imageView.setImageMatrix(getDrawMatrix());
	}

	private static float boundsDelta(float start, float end, int size) {
		// A photo no larger than the view is centred. Example with size 100 and a photo from 10 to
		// 60: (100 - 50)/2 - 10 = 15, which moves it to 25..75.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// A larger photo with a gap at its start is shifted back. Example: 20..220 in a view of
		// 100 gives -20.
		if (start > 0) {
			return -start;
		}
		// A gap at the end is closed. Example: -150..50 in a view of 100 gives +50. Otherwise the
		// photo already covers the view.
		return end < size ? size - end : 0;
	}

	private void setScale(float scale, float focusX, float focusY) {
		// Scales relative to the current zoom. For example, going from 1.75 to 1 applies a factor
		// of 1/1.75 about the focus point.
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		checkAndApply();
	}

	@Override
	public void onDrag(float dx, float dy) {
		// Skips panning while a pinch is in progress, so a pan and a zoom never combine.
		if (scaleDragDetector.isScaling()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		checkAndApply();
		// At the photo's edge in the drag direction the parent (a pager) may take over the swipe.
		RectF rect = getDisplayRect();
		// When dx > 0 the photo moves right, so the left edge decides; the 0.5 px slack absorbs
		// float rounding. With no drawable the photo counts as being at the edge.
		boolean atEdge = rect == null || (dx > 0 ? rect.left >= -0.5f : rect.right <= viewWidth() + 0.5f);
		ViewParent parent = imageView.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(!atEdge);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		flingRunnable = new FlingRunnable();
		flingRunnable.fling((int) velocityX, (int) velocityY);
		// After this first post, the runnable reschedules itself on each frame from run().
		imageView.post(flingRunnable);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// Enlarging is applied only while the current scale is below MAX_SCALE; shrinking is
		// always applied, and ACTION_UP springs back anything below MIN_SCALE.
		if (getScale() < MAX_SCALE || scaleFactor < 1f) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndApply();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			// Without a drawable the touch is not consumed and no gesture runs.
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getParent() != null) {
				// Claims the gesture from a parent such as a pager; onDrag hands it back when the
				// photo reaches its edge.
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (flingRunnable != null) {
				// A new touch stops the fling in progress.
				flingRunnable.scroller.forceFinished(true);
				flingRunnable = null;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A pinch below the fitted size springs back.
			if (getScale() < MIN_SCALE) {
				setScale(MIN_SCALE, viewWidth() / 2f, viewHeight() / 2f);
			}
			break;
		}
		// Both detectors see every event, and returning true keeps the event stream coming.
		tapDetector.onTouchEvent(ev);
		scaleDragDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		RectF rect = getDisplayRect();
		if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
			// Reports fractions of the photo. Example: with the photo at 0..400 by 100..400, a tap
			// at (100, 250) gives (0.25, 0.5).
			photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
					(e.getY() - rect.top) / rect.height());
			return true;
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Cycles the zoom: below 1.75 it zooms to 1.75 at the tap point, otherwise it returns to
		// 1.
		setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	private class FlingRunnable implements Runnable {
		final ScrollerBase scroller = ScrollerBase.getScroller(imageView.getContext());
		private int currentX, currentY;

		void fling(int velocityX, int velocityY) {
			RectF rect = getDisplayRect();
			if (rect == null) {
				return;
			}
			// Positions are scroll offsets, the negation of the photo's left and top, so left -200
			// gives x 200.
			currentX = Math.round(-rect.left);
			currentY = Math.round(-rect.top);
			// Example: a photo 1000 wide in a 400 view, at x 200, gets the range 0 to 600. Taking
			// the max and min with the current position means the range always contains the start.
			int maxX = Math.max(currentX, Math.round(rect.width() - viewWidth()));
			int maxY = Math.max(currentY, Math.round(rect.height() - viewHeight()));
			int minX = Math.min(0, currentX), minY = Math.min(0, currentY);
			// An axis on which the photo fits within the view gets a zero-width range, so the
			// photo does not move along it.
			if (rect.width() <= viewWidth()) {
				minX = maxX = currentX;
			}
			if (rect.height() <= viewHeight()) {
				minY = maxY = currentY;
			}
			// No fling starts when both ranges collapse to the current point.
			if (currentX != maxX || currentY != maxY || currentX != minX || currentY != minY) {
				scroller.fling(currentX, currentY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
			}
		}

		@Override
		public void run() {
			if (!scroller.isFinished() && scroller.computeScrollOffset()) {
				int newX = scroller.getCurrX(), newY = scroller.getCurrY();
				// The scroll offset and the photo move in opposite directions, so a growing x
				// shifts the photo left.
				suppMatrix.postTranslate(currentX - newX, currentY - newY);
				imageView.setImageMatrix(getDrawMatrix());
				currentX = newX;
				currentY = newY;
				// Repeats on the next frame until the scroller reports that it is done.
				Compat.postOnAnimation(imageView, this);
			}
		}
	}
}
