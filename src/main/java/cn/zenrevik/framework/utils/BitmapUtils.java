/*
 * Makes resized and round-cornered copies of bitmaps and leaves the input bitmap unchanged.
 */
package cn.zenrevik.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class BitmapUtils {

	/**
	 * Scales to width x height, given in the TypedValue unit (0 is px, 1 dip).
	 */
	public static Bitmap scale(Context context, int unit, Bitmap bitmap, float width, float height) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Example: 50 dip at density 2.0 gives 100 px. Results round to whole pixels and never
		// fall below 1, which createScaledBitmap requires.
		int w = Math.max(1, Math.round(TypedValue.applyDimension(unit, width, metrics)));
		int h = Math.max(1, Math.round(TypedValue.applyDimension(unit, height, metrics)));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public static Bitmap toRoundCorner(float radius, Bitmap bitmap) {
		return roundCorners(radius, bitmap);
	}

	/**
	 * Returns a copy with corners rounded by radius px.
	 */
	public static Bitmap roundCorners(float radius, Bitmap bitmap) {
		// ARGB_8888 so that the cut corners can be transparent.
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap's pixels
		// only where the mask is, which leaves the corners transparent.
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
