/*
 * Vertical stack of a DQTabView header and a ListView, which moves up or down by changing its own
 * top margin. initialize must run before any other call: it computes both list heights from screen
 * metrics, inflates the tab view, and routes its drag reports through TabListViewForwarder into
 * setLayoutParams. currentMargin is 0 when collapsed and equals the tab view's marginUp when
 * expanded, and updateListHeight picks the list height from it.
 */
package cn.zenrevik.sing.widget.tablistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;

public class TabListView extends LinearLayout
{
	private int fullHeight;

	/**
	 * currentTab changes before the restore, so later scroll-state saves are stored under the new
	 * tab.
	 */
	public void setTab(int tab) {
		currentTab = tab;
		restoreScrollPosition(tab);
	}

	private int shortHeight;

	/** current top margin of this view */
	int currentMargin;

	private DQTabView tabView;

	ImageView rocketView;

	ListView listView;
	
	boolean atBottom;
	
	int currentTab;

	/**
	 * Maps each tab to the first visible adapter position, written by ScrollPositionListener when
	 * scrolling stops.
	 */
	SparseIntArray firstPositions = new SparseIntArray();

	/**
	 * Maps each tab to the pixel top of that first visible item.
	 */
	SparseIntArray offsets = new SparseIntArray();

	public TabListView(Context context) {
		this(context, null);
	}

	public TabListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(Context context, int footheight) {
		// initialize tab view
		int marginTop = (int)getResources().getDimension(R.dimen.sing_music_tab_margin_top);
		final int headHeight = DisplayUtils.dipToPx(context, 45);

		// List height at margin 0, with the marginTop gap, header, footer and status bar removed:
		// 1920-300-135-150-75 = 1260.
		this.fullHeight = AppContext.screenHeight - marginTop - headHeight
				- footheight - AppContext.statusBarHeight;
		// List height after moving up by marginTop, so it is marginTop taller: 1560 in the same
		// example.
		this.shortHeight = AppContext.screenHeight - headHeight - footheight
				- AppContext.statusBarHeight;
		tabView = (DQTabView) LayoutInflater.from(context).inflate(
				R.layout.tab_list_view, null);	
		// The value is negative, so expanding lifts this view by marginTop, and isExpanded
		// compares currentMargin with it.
		tabView.setMarginUp(-marginTop);
		tabView.setOnTabListViewListener(new TabListViewForwarder(this));
		addView(tabView);

		// This call must come after the height computation, because createListView sizes the list
		// from fullHeight.
		createListView();
		addView(listView);
		
	}

	private void createListView() {
		listView = new ListView(getContext());
		listView.setSelector(R.drawable.nothing);
		listView.setDividerHeight(0);
		listView.setOnScrollListener(new ScrollPositionListener(this));
		updateListHeight();
	}
	
	public ListView getListView() {
		return listView;
	}

	private void restoreScrollPosition(int currentTab) {
		if (listView != null) {
			// SparseIntArray.get returns 0 for a tab never saved, so a new tab starts at the top.
			int position = firstPositions.get(currentTab);
			int offset = offsets.get(currentTab);
			listView.setSelectionFromTop(position, offset);
		}
	}

	public void scrollToBottom(int delay) {
		if (listView != null && listView.getAdapter() != null) {
			// Jumps without animation to the last adapter item; an empty adapter passes -1.
			listView.setSelection(listView.getAdapter().getCount() - 1);
		}
	}

	public boolean isExpanded() {
		return currentMargin == tabView.getMARGIN_UP();
	}

	public void expand() {

		currentMargin = tabView.getMARGIN_UP();
		// The tab view's settled state is synced first, so its next drag decision starts from the
		// new position.
		tabView.settleAt(currentMargin);
		setLayoutParams(currentMargin);
		updateListHeight();
	}

	public void collapse() {
		currentMargin = 0;
		tabView.settleAt(currentMargin);
		setLayoutParams(currentMargin);
		updateListHeight();
	}

	public boolean isAtBottom() {
		return atBottom;
	}

	public void setRocketView(ImageView rocketView) {
		this.rocketView = rocketView;
	}

	public void updateListHeight() {
		int height = currentMargin == 0 ? fullHeight : shortHeight;
		LayoutParams params = new LayoutParams(AppContext.screenWidth, height);
		listView.setLayoutParams(params);
	}
	

	/**
	 * Overloads View.setLayoutParams with an int and sets topMargin on whichever of the three
	 * parent param types applies; re-applying the params triggers a relayout. Other types, or
	 * null, are left unchanged.
	 */
	void setLayoutParams(int margin) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
			layoutParams.topMargin = margin;
			setLayoutParams(layoutParams);
		} else if (params instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
			layoutParams.topMargin = margin;
			setLayoutParams(layoutParams);
		} else if (params instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
			layoutParams.topMargin = margin;
			setLayoutParams(layoutParams);
		}
	}
}
