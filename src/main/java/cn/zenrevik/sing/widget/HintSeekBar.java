/*
 * Takes over SeekBar's own change callback so that every progress change can produce a hint
 * string, and still passes each event on to an outside listener. The hint comes from the hint
 * listener and is stored. onDraw paints it only between the start and the stop of a touch drag.
 * The optional centre line is drawn before the bar, so it lies beneath it.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar that, while dragged, shows above its thumb the hint its OnSeekBarHintProgressChangeListener
 * gives for the progress. The sync style marks the middle, the zero point of a sync offset.
 */
public class HintSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface OnSeekBarHintProgressChangeListener {
		String onHintTextChanged(HintSeekBar seekBar, int progress);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSeekBarChangeListener changeListener;
	private OnSeekBarHintProgressChangeListener hintListener;
	private String hint;
	private boolean tracking;
	private boolean syncStyle;

	public HintSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		// Registers itself with the base class. The override below only stores the caller's
		// listener, so outside code can never replace this chaining.
		super.setOnSeekBarChangeListener(this);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		changeListener = l;
	}

	public void setOnProgressChangeListener(OnSeekBarHintProgressChangeListener l) {
		hintListener = l;
	}

	public void setSyncStyle() {
		syncStyle = true;
		invalidate();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// With no hint listener, or with a null or empty hint, onDraw simply draws no text.
		hint = hintListener != null ? hintListener.onHintTextChanged(this, progress) : null;
		invalidate();
		if (changeListener != null) {
			changeListener.onProgressChanged(seekBar, progress, fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		tracking = true;
		if (changeListener != null) {
			changeListener.onStartTrackingTouch(seekBar);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Redraws so that the hint disappears as soon as the finger lifts.
		tracking = false;
		invalidate();
		if (changeListener != null) {
			changeListener.onStopTrackingTouch(seekBar);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (syncStyle) {
			// Centre of the track. With width 300 and 20 px padding on each side this is 20 +
			// 260/2 = 150, so the 2 px line spans 149 to 151.
			float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
			canvas.drawRect(x - 1, getPaddingTop(), x + 1, getHeight() - getPaddingBottom(), paint);
		}
		super.onDraw(canvas);
		Drawable thumb = getThumb();
		if (tracking && !TextUtils.isEmpty(hint) && thumb != null) {
			// Thumb bounds are relative to the track origin at paddingLeft - thumbOffset. A
			// baseline of -ascent puts the top of the text at the view's top edge.
			canvas.drawText(hint, getPaddingLeft() - getThumbOffset() + thumb.getBounds().centerX(),
					-paint.ascent(), paint);
		}
	}
}
