/*
 * Computes square sizes from the screen width and builds the views in code. attachTo sizes the big
 * square and the small ones from the margin. addSlot places each image through its left and top
 * margins and pins its caption to the image's left and bottom edges.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fills a RelativeLayout with the slots of a top list: one large square on the left and a
 * rows x rows grid of small squares on the right, each an ImageView "imageN" with a name TextView
 * "textN" across its bottom (N from 1). Callers look the slots up by those id names.
 */
public class BadgeLayoutHelper {

	private final Context context;
	private final int screenWidth;
	private final int margin;
	private final float textSize;
	private final int rows;

	/** margin in dp (edges and gaps), textSize in sp, rows of the small grid. */
	public BadgeLayoutHelper(Context context, int screenWidth, float margin, float textSize, int rows) {
		this.context = context;
		this.screenWidth = screenWidth;
		// The dp margin becomes pixels and is truncated: 10 dp at density 3 gives 30.
		this.margin = (int) (margin * context.getResources().getDisplayMetrics().density);
		this.textSize = textSize;
		this.rows = rows;
	}

	public void attachTo(RelativeLayout layout) {
		// Example: width 1080 and margin 30 give big = (1080 - 90) / 2 = 495; with rows 2, small =
		// (495 - 30) / 2 = 232.
		int big = (screenWidth - 3 * margin) / 2;
		int small = (big - (rows - 1) * margin) / rows;
		addSlot(layout, 1, margin, margin, big);
		for (int i = 0; i < rows * rows; i++) {
			// Slots are numbered row by row from 2. In that example slot 5 (i = 3) sits at left 60
			// + 495 + 262 = 817 and top 30 + 262 = 292.
			addSlot(layout, i + 2, 2 * margin + big + (i % rows) * (small + margin),
					margin + (i / rows) * (small + margin), small);
		}
	}

	public void apply(RelativeLayout layout) {
		// Each call adds a new set of views, so a layout should get only one call.
		attachTo(layout);
	}

	private void addSlot(RelativeLayout layout, int n, int left, int top, int size) {
		ImageView image = new ImageView(context);
		image.setId(idOf("image" + n));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		params.leftMargin = left;
		params.topMargin = top;
		layout.addView(image, params);
		TextView text = new TextView(context);
		text.setId(idOf("text" + n));
		// setTextSize with a single argument takes sp.
		text.setTextSize(textSize);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(0x66000000);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine();
		text.setEllipsize(TextUtils.TruncateAt.END);
		params = new RelativeLayout.LayoutParams(size, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
		layout.addView(text, params);
	}

	private int idOf(String name) {
		// getIdentifier returns 0 for a name that is not declared as an id resource, so every
		// imageN and textN must exist among the app's ids.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
