/*
 * Maps the touch's y to one of 28 equal rows of LETTERS. It then asks the attached list's
 * SectionIndexer adapter for the row of that section, passing the letter's char value. onDraw
 * paints the same rows, so drawing and hit testing share one cell size.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Letter index beside a list: touching a letter scrolls the list to the first row of that
 * section, as the list's SectionIndexer adapter finds it.
 */
public class SideBar extends View {
	private static final String LETTERS = "@ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example with height 560 and y 100: 100/560*28 = 5.0, giving index 5, the letter 'E'. A y
		// slightly below 0 truncates to 0; a y at or beyond the height gives 28, which is rejected
		// below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		if (listView != null && index >= 0 && index < LETTERS.length()) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof SectionIndexer) {
				int position = ((SectionIndexer) adapter).getPositionForSection(LETTERS.charAt(index));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		}
		// Consumes every event so that move events keep arriving while the finger slides.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length();
		// The text is 80% of the cell height, and each letter's baseline sits at the bottom of its
		// cell.
		paint.setTextSize(cell * 0.8F);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2F, cell * (i + 1), paint);
		}
	}
}
