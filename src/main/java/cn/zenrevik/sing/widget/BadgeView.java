/*
 * A TextView styled in code: red rounded background, white centred text, a minimum width of 16 dp
 * and 4 dp side padding. A one-digit count stays compact, and longer counts widen the badge.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red pill showing a count in white; show and hide toggle it.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		// The 8 dp radius is half the 16 dp minimum width, which gives the badge round ends.
		background.setCornerRadius(8 * density);
		setBackground(background);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (16 * density));
		int padding = (int) (4 * density);
		setPadding(padding, 0, padding, 0);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	/** Drops the count and hides the badge. */
	public void clear() {
		// Hiding alone would keep the old count for the next show, so the text is emptied first.
		setText("");
		hide();
	}
}
