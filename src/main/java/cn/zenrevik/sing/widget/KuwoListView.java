/*
 * Turns vertical finger moves at either end of the list into a growing header or footer. On
 * release it decides whether to start a refresh or a load, then animates the part back.
 * onTouchEvent drives the pull, and updateHeaderHeight and updateFooterHeight resize the part and
 * set its hint state. One Scroller, stepped in computeScroll, eases whichever part scrollingHeader
 * names. The refreshing and loading flags block a second start until stopRefresh or stopLoadMore
 * clears them, and totalItemCount is taken from onScroll.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.zenrevik.sing.R;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Pulling the header past its
 * height and releasing calls onRefresh; pulling up at the end, tapping the footer or scrolling to
 * the last row calls onLoadMore. The owner ends either with stopRefresh / stopLoadMore.
 */
public class KuwoListView extends ListView implements AbsListView.OnScrollListener {

	public interface KuwoListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int SCROLL_DURATION = 400;
	/**
	 * Footer bottom margin, in px, beyond which a release counts as a pull to load.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger travel is divided by this ratio, so a 90 px move changes the header or footer by 50
	 * px.
	 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * -1 means no previous y is known for the current gesture.
	 */
	private float lastY = -1;
	private final Scroller scroller;
	/**
	 * Chooses what computeScroll animates: the header's visible height when true, the footer's
	 * bottom margin when false.
	 */
	private boolean scrollingHeader;
	private OnScrollListener scrollListener;
	private KuwoListViewListener listener;

	private final KuwoViewHeader header;
	RelativeLayout headerContent;
	/**
	 * Pull threshold in px. A header taller than this is ready to refresh, and during a refresh
	 * the header is held open at this height.
	 */
	int headerHeight;
	private boolean refreshEnabled = true;
	private boolean canShowHeader = true;
	private boolean refreshing;

	private final KuwoViewFooter footer;
	private boolean loadEnabled;
	private boolean loading;
	private boolean footerAdded;
	private boolean noData;
	/**
	 * Last count from onScroll, header and footer rows included, so the last row's position is
	 * totalItemCount - 1.
	 */
	private int totalItemCount;

	public KuwoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The base class delivers scroll events here. The setOnScrollListener override stores the
		// caller's listener, and onScroll and onScrollStateChanged forward to it.
		super.setOnScrollListener(this);
		header = new KuwoViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.head_contentLayout);
		addHeaderView(header);
		footer = new KuwoViewFooter(context);
		// The footer stays collapsed until setPullLoadEnable(true).
		footer.hide();
		getViewTreeObserver().addOnGlobalLayoutListener(new KuwoListLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it is always the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	/** While disabled the footer is collapsed and does not react to taps. */
	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		if (enable) {
			loading = false;
			footer.show();
			footer.setState(KuwoViewFooter.STATE_NORMAL);
			footer.setOnClickListener(new KuwoListClickListener(this));
		} else {
			footer.hide();
			footer.setOnClickListener(null);
		}
	}

	/** false keeps the header collapsed, so pulling down only scrolls. */
	public void setCanShowHeader(boolean canShow) {
		canShowHeader = canShow;
	}

	/** true marks that no more pages exist, so load-more is not triggered. */
	public void setNoDataStatus(boolean noData) {
		this.noData = noData;
	}

	/** Shows the "no more" footer. */
	public void setFooterNoData() {
		footer.show();
		footer.setState(KuwoViewFooter.STATE_NOMORE);
	}

	public KuwoViewFooter getFooterView() {
		return footer;
	}

	public void setRefreshTime(String time) {
		header.setRefreshTime(time);
	}

	public void setRefreshTimeShow(boolean show) {
		header.timeText.setVisibility(show ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			// After a load the footer returns to normal, or shows "no more" if
			// setNoDataStatus(true) was called in the meantime.
			footer.setState(noData ? KuwoViewFooter.STATE_NOMORE : KuwoViewFooter.STATE_NORMAL);
		}
	}

	/** Ends a refresh and a load-more alike. */
	public void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	public void stopLoad() {
		stopLoading();
	}

	public void stopRefreshing() {
		stopLoading();
	}

	public void setKuwoListViewListener(KuwoListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	final void startLoadMore() {
		// Runs at most once until stopLoadMore is called, and never after noData has been set.
		if (!loading && !noData) {
			loading = true;
			footer.setState(KuwoViewFooter.STATE_LOADING);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void updateHeaderHeight(float delta) {
		// delta may be negative, which shrinks the header; setVisibleHeight clamps the result at
		// 0.
		header.setVisibleHeight((int) delta + header.getVisibleHeight());
		if (refreshEnabled && !refreshing) {
			header.setState(header.getVisibleHeight() > headerHeight ? KuwoViewHeader.STATE_READY
					: KuwoViewHeader.STATE_NORMAL);
		}
		// Keeps the list pinned at the top so the growing header stays in view instead of
		// scrolling away.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		// While refreshing the header stays open at its full height.
		if (height == 0 || (refreshing && height <= headerHeight)) {
			return;
		}
		// Example with height 200 and headerHeight 120: while refreshing it scrolls from 200 by
		// -80 over 400 ms; otherwise it scrolls from 200 by -200.
		int finalHeight = refreshing ? headerHeight : 0;
		scrollingHeader = true;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Pulling up by 90 px adds 50 to the margin, and any margin above 50 counts as ready.
		int height = footer.getBottomMargin() + (int) delta;
		if (loadEnabled && !loading && !noData) {
			footer.setState(height > PULL_LOAD_MORE_DELTA ? KuwoViewFooter.STATE_READY
					: KuwoViewFooter.STATE_NORMAL);
		}
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollingHeader = false;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gives a starting y to a gesture whose DOWN event never reached this method.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header branch takes priority. At the top, any downward move, or any move while
			// the header is already open, resizes the header, so pushing up closes it before the
			// list scrolls.
			if (canShowHeader && getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (loadEnabled && footerAdded && getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// The sign is flipped because an upward move, where deltaY is negative, must grow
				// the footer.
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		// Any other action, such as UP or CANCEL, ends the pull. It resets lastY, starts a refresh
		// or a load if the matching threshold was passed, and springs the part back.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (refreshEnabled && !refreshing && header.getVisibleHeight() > headerHeight) {
					refreshing = true;
					header.setState(KuwoViewHeader.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// Also runs right after a refresh starts, so the header settles at headerHeight
				// instead of staying at the pulled height.
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (loadEnabled && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Still passes every event to ListView, so normal scrolling and item clicks keep working
		// alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// On each frame, applies the scroller's current value and requests another frame until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollingHeader) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Coming to rest on the last row loads the next page, as a pull-up would.
		if (scrollState == SCROLL_STATE_IDLE && loadEnabled && totalItemCount > 0
				&& getLastVisiblePosition() == totalItemCount - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
