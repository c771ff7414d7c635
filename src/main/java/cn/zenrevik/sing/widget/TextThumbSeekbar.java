/*
 * Draws thumbText centred on the thumb after the base SeekBar has painted, so the text lies on top
 * of the thumb. setProgress(int, String) moves the thumb and sets the text together.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar that writes a short text (the play time) on its thumb.
 */
public class TextThumbSeekbar extends SeekBar {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String thumbText = "";

	public TextThumbSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setThumbText(String text) {
		thumbText = text;
		invalidate();
	}

	public void setProgress(int progress, String text) {
		setProgress(progress);
		setThumbText(text);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable thumb = getThumb();
		if (thumb != null) {
			float x = getPaddingLeft() - getThumbOffset() + thumb.getBounds().centerX();
			// Places the baseline so the text's vertical centre meets the thumb's centre. With
			// ascent -10 and descent 3, the baseline is 3.5 px below the thumb centre.
			float y = getPaddingTop() + thumb.getBounds().centerY() - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(thumbText, x, y, paint);
		}
	}
}
