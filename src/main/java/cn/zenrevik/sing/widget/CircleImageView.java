/*
 * Clips the normal ImageView drawing to a circle that is rebuilt on every draw from the current
 * size and padding.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is drawn inside the largest circle that fits its content area.
 */
public class CircleImageView extends ImageView {

	private final Path clip = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		clip.reset();
		// A 100 × 60 content area with no padding gives centre (50, 30) and radius 30, which cuts
		// off the sides.
		clip.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
				Math.min(width, height) / 2f, Path.Direction.CW);
		// save and restore keep the clip from affecting anything drawn on this canvas after the
		// view.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
