/*
 * Builds a header whose outer box starts at height 0 and holds a fixed-height content row aligned
 * to its bottom, so raising the box's height reveals the row from the bottom up. setState swaps
 * the hint text and the spinner's visibility. setVisibleHeight and getVisibleHeight write and read
 * the box's layout height, which is the value the list compares with its pull threshold.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;

/**
 * Pull-to-refresh header built in code: a content row (head_contentLayout) with a spinner, the
 * hint (head_tipsTextView) and the last refresh time. Its visible height grows with the pull.
 */
public class KuwoViewHeader extends LinearLayout {

	public final static int STATE_NORMAL = 0;

	public final static int STATE_READY = 1;

	public final static int STATE_REFRESHING = 2;

	private final ProgressBar progress;

	private final TextView tipsText;

	final TextView timeText;

	private final LinearLayout box;

	public KuwoViewHeader(Context context) {
		super(context);
		setGravity(Gravity.BOTTOM);
		// 10 dp in px. At density 2 this is 20 px, which makes the content row 120 px tall and the
		// spinner 80 px square.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		RelativeLayout content = new RelativeLayout(context);
		content.setId(R.id.head_contentLayout);
				LinearLayout texts = new LinearLayout(context);
		// A generated id lets the spinner's LEFT_OF rule refer to this text column.
		texts.setId(generateViewId());
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		tipsText = new TextView(context);
		tipsText.setId(R.id.head_tipsTextView);
		timeText = new TextView(context);
		timeText.setTextSize(12);
		texts.addView(tipsText);
		texts.addView(timeText);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		content.addView(texts, textParams);
		progress = new ProgressBar(context);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(4 * pad, 4 * pad);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.LEFT_OF, texts.getId());
		progressParams.rightMargin = pad;
		content.addView(progress, progressParams);
		// A ListView measures a header of height 0 at full size, so an inner box takes the pulled height.
		box = new LinearLayout(context);
		// Bottom gravity keeps the content row at the bottom of the box, so the part nearest the
		// list rows shows first.
		box.setGravity(Gravity.BOTTOM);
		box.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 6 * pad));
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setState(STATE_NORMAL);
	}

	/** Shows the hint of the state; only STATE_REFRESHING shows the spinner. */
	public void setState(int state) {
		progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : INVISIBLE);
		tipsText.setText(state == STATE_READY ? R.string.kuwolistview_header_hint_ready
				: state == STATE_REFRESHING ? R.string.kuwolistview_header_hint_loading
						: R.string.kuwolistview_header_hint_normal);
	}

	public void setRefreshTime(String time) {
		timeText.setText(getResources().getString(R.string.kuwolistview_header_last_time) + time);
	}

	/** Height of the part pulled into view; negative values count as 0. */
	public void setVisibleHeight(int height) {
		android.view.ViewGroup.LayoutParams params = box.getLayoutParams();
		// A push past fully closed yields a negative height, which becomes 0.
		params.height = Math.max(0, height);
		box.setLayoutParams(params);
	}

	public int getVisibleHeight() {
		// Returns the box's layout-params height rather than a measured height, so it reflects the
		// last value set even before a layout pass.
		return box.getLayoutParams().height;
	}
}
