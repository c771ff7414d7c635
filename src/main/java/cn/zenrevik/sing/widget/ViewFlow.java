/*
 * Horizontally paged AdapterView that keeps a window of adapter views as full-size children laid
 * side by side: the selected view plus up to sideBufferCount on each side. It scrolls between them
 * with a Scroller, and a drag moves scrollX directly. On release, a fling or a snap picks a page
 * and scrollToPosition animates there. When the animation ends, computeScroll commits currentPage
 * and calls shiftWindow. That method drops a view from the far end, fetches the next adapter item
 * into it, and jumps the scroll so the selected view stays in place. setSelection rebuilds the
 * window from scratch, and page changes go to an optional FlowIndicator and ViewSwitchListener.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import cn.zenrevik.sing.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Called with the selected view and its adapter position after setSelection and after each
     * window shift.
     */
    public interface ViewSwitchListener {
        public void onSwitched(View view, int position);
    }
   
    /**
     * Both constructors replace this default of 2, with 3 or with the sidebuffer attribute.
     */
    private int sideBufferCount = 2;
    
    private FlowIndicator indicator;
    private ViewSwitchListener switchListener;
    
    /**
     * Kept in the same order as the children, so its indexes are child indexes and page numbers.
     */
    private LinkedList<View> loadedViews;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * touchState is REST until a horizontal move passes touchSlop, then SCROLLING until the
     * gesture ends.
     */
    private int touchSlop, maxFlingVelocity, touchState = TOUCH_STATE_REST;
    private float lastTouchX;
    
    Adapter adapter;
    /**
     * currentPage is a child index within the loaded window, not an adapter position. targetPage
     * is -1 unless an animated scroll is pending. pendingShift is the page difference applied to
     * the window when that scroll ends.
     */
    private int currentPage = 0, targetPage = -1, pendingShift;
    /**
     * Lets the first onMeasure jump straight to currentPage, since the width is not known earlier.
     */
    private boolean initialScrollPending = true;
    private int lastOrientation = -1;
    
    private ViewFlowDataObserver adapterObserver;
    
    /**
     * Used only when non-null: a touch down removes message 0, and a touch up reposts it after
     * timeSpan milliseconds.
     */
    private Handler autoScrollHandler;
    private long timeSpan = 3000;
    
    public ViewFlow(Context context) {
        super(context);
        sideBufferCount = 3;
        init();
    }
    
    /**
     * The sidebuffer attribute sets the side buffer, defaulting to 3.
     */
    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
        sideBufferCount = styledAttrs.getInt(R.styleable.ViewFlow_sidebuffer, 3);
        styledAttrs.recycle();
        init();
    }
    
    private void init(){
        loadedViews = new LinkedList<View>();
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());       
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();        
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(newConfig.orientation != lastOrientation){
            lastOrientation = newConfig.orientation;
            // Registers globalLayoutListener to run after the next layout for the new orientation.
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        } 
    }
    
    /**
     * selectedViewIndex indexes loadedViews and selectedPosition indexes the adapter. Their
     * difference is the adapter position of child 0.
     */
    int selectedViewIndex;
    int selectedPosition;
    
    public int getViewsCount() {
        // Returns the side buffer size, not the number of children.
        return this.sideBufferCount;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Both dimensions must be EXACTLY, except in the layout editor. Every child gets the same
        // specs, so each page is as large as the view.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && !isInEditMode())
            throw new IllegalStateException("ViewFlow can only be used in EXACTLY mode.");
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && !isInEditMode())
            throw new IllegalStateException("ViewFlow can only be used in EXACTLY mode.");
        int count = getChildCount();
        for (int index = 0; index < count; ++index) {
            final View child = getChildAt(index);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (initialScrollPending) {
            // A zero-duration scroll: with currentPage 2 and width 480, the next computeScroll
            // lands on scrollX 960.
            scroller.startScroll(0, 0, currentPage * wSpecSize, 0, 0);
            initialScrollPending = false;
        } 
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int px = 0, wChild, hChild;
        // Places visible children left to right, each starting where the last one ended, so with
        // equal widths page i begins at i times the width. GONE children take no slot.
        for (int index = 0; index < count; ++index) {
            final View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) { 
                wChild = child.getMeasuredWidth();
                hChild = child.getMeasuredHeight();
                child.layout(px, 0, px + wChild, hChild);
                px += wChild;
            }
        }
    }
    
    // this is how we detect horizontal scrolling, ignoring any vertical
    // scrolling
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true only once a horizontal drag has started. The children are then sent a
        // cancel, and the rest of the gesture goes to onTouchEvent.
        boolean intercepted = false;
        if (getChildCount() == 0)
            return intercepted;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // After abortAnimation the scroller reports finished, so a touch down always starts in
            // REST.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            if(autoScrollHandler != null){
            	autoScrollHandler.removeMessages(0);
            }
            break;

        case MotionEvent.ACTION_MOVE:
            // A move counts as a drag only when x has moved more than touchSlop. While in REST,
            // lastTouchX stays at the down point, so the distance adds up from there.
            final int xDiff = (int) Math.abs(x - lastTouchX);
            boolean xMoved = xDiff > touchSlop;
            if (xMoved) {
                touchState = TOUCH_STATE_SCROLLING;
            }
            if (touchState == TOUCH_STATE_SCROLLING) {
                // Scroll to follow the motion event
                final int deltaX = (int) (lastTouchX - x);
                lastTouchX = x;
                final int scrollX = getScrollX();
                // Dragging right scrolls back but never below 0: scrollX 50 and deltaX -80 give
                // max(-50, -80) = -50, stopping at 0. Dragging left stops at the last child's
                // right edge: right 1440, width 480 and scrollX 900 leave 60, so a deltaX of 100
                // moves only 60.
                if (deltaX < 0) {
                    if (scrollX > 0) {
                        final int availableToScroll = Math.max(-scrollX, deltaX);
                        scrollBy(availableToScroll, 0);
                    }
                } else if (deltaX > 0) {
                    final int availableToScroll;
                    final View lastChild = getChildAt(getChildCount() - 1);
                    final int lastChildWidth=lastChild.getRight();
                    availableToScroll = lastChildWidth - scrollX - getWidth();
                    if (availableToScroll > 0) {
                        scrollBy(Math.min(availableToScroll, deltaX), 0);
                    }
                }                
            }
            intercepted = (touchState == TOUCH_STATE_SCROLLING);
            break;

        case MotionEvent.ACTION_UP:
            if (touchState == TOUCH_STATE_SCROLLING) {
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at maxFlingVelocity; a positive value
                // means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int velocityX = (int) velocityTracker.getXVelocity();
                // A fling faster than 1000 pixels per second moves one page back or forward if one
                // exists. Anything slower snaps to the nearest page.
                if (velocityX > 1000 && currentPage > 0) {                    
                    scrollToPosition(currentPage - 1);
                } else if (velocityX < -1000 && currentPage < getChildCount() - 1) {
                    scrollToPosition(currentPage + 1);
                } else {
                	snapToNearestPage();
                }
                // The tracker is released here only after a drag.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
            touchState = TOUCH_STATE_REST;
            if(autoScrollHandler != null){
            	Message msg = autoScrollHandler.obtainMessage(0);
            	autoScrollHandler.sendMessageDelayed(msg, timeSpan);
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_STATE_REST;
            break;
        }
        return intercepted;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// Consumes every event once there are children, so the whole gesture keeps arriving here.
    	boolean onTouch = true;
    	  if (getChildCount() == 0)
    		  return false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            if(autoScrollHandler != null){
            	autoScrollHandler.removeMessages(0);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            final int xDiff = (int) Math.abs(x - lastTouchX);
            boolean xMoved = xDiff > touchSlop;
            if (xMoved) {
                touchState = TOUCH_STATE_SCROLLING;
            }
            if (touchState == TOUCH_STATE_SCROLLING) {
                // Same clamped drag as in onInterceptTouchEvent, bounded by 0 on the left and the
                // last child's right edge on the right.
                final int deltaX = (int) (lastTouchX - x);
                lastTouchX = x;
                final int scrollX = getScrollX();
                if (deltaX < 0) {
                    if (scrollX > 0) {
                        final int availableToScroll = Math.max(-scrollX, deltaX);
                        scrollBy(availableToScroll, 0);
                    }
                } else if (deltaX > 0) {
                    final int availableToScroll;
                    final View lastChild = getChildAt(getChildCount() - 1);
                    final int lastChildWidth=lastChild.getRight();
                    availableToScroll = lastChildWidth - scrollX - getWidth();
                    if (availableToScroll > 0) {
                        scrollBy(Math.min(availableToScroll, deltaX), 0);
                    }
                }                
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touchState == TOUCH_STATE_SCROLLING) {
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int velocityX = (int) velocityTracker.getXVelocity();
                if (velocityX > 1000 && currentPage > 0) {                    
                    scrollToPosition(currentPage - 1);
                } else if (velocityX < -1000 && currentPage < getChildCount() - 1) {
                    scrollToPosition(currentPage + 1);
                } else {
                	snapToNearestPage();
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
            touchState = TOUCH_STATE_REST;
            if(autoScrollHandler != null){
            	Message msg = autoScrollHandler.obtainMessage(0);
            	autoScrollHandler.sendMessageDelayed(msg, timeSpan);
            }
            break;
        case MotionEvent.ACTION_CANCEL:           
        	// A cancelled gesture snaps to the nearest page rather than leaving the view between
        	// pages.
        	snapToNearestPage();
            touchState = TOUCH_STATE_REST;
            break;
        }
        return onTouch;
    }
    
    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if(indicator != null){
            // The indicator measures scroll over the whole adapter, so the window's offset is
            // added: position 5 at view index 3 with width 480 adds 960.
            int scrollPos = selectedPosition;
            int leftScreen = selectedViewIndex;
            int offset = scrollPos - leftScreen;
            h = h + offset * getWidth();
            indicator.onScrolled(h, v, oldh, oldv);
        }
    }
    
    private void snapToNearestPage(){
        // Rounds to the nearest page: scrollX 700 with width 480 gives (700 + 240) / 480 = 1.
        final int whichScreen = (getScrollX() + (getWidth() / 2)) / getWidth();
        scrollToPosition(whichScreen);        
    }
    
    private void scrollToPosition(int targetPage){
        // pendingShift uses the unclamped target, while the scroll itself goes to the clamped
        // page. Nothing starts while an animation is still running.
        pendingShift = targetPage - currentPage;
        if (scroller.isFinished()) {
            this.targetPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
            int targetPixel = this.targetPage * getWidth(); 
            int dx = targetPixel - getScrollX();
            // Duration is 2 ms per pixel, so one 480-pixel page takes 960 ms.
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
            invalidate();
        }
    }
    
    @Override
    public void computeScroll() {
        // While the animation runs, each frame applies the scroller's position and schedules
        // another frame. When it ends with a target pending, the page is committed and the window
        // is shifted by pendingShift.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if(targetPage != -1){
            currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
            targetPage = -1;
            shiftWindow(pendingShift);       }
    }
        
    /**
     * Added from onConfigurationChanged when the orientation changes.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewFlowLayoutListener(this);
    
    private void snapToPosition(int targetPage, boolean isImmidiate) {
        // Unlike scrollToPosition, this sets currentPage at once and jumps with a zero-duration
        // scroll.
        currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
        int targetPixel = currentPage * getWidth(); 
        int dx = targetPixel - scroller.getCurrX();
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), dx, 0, 0);
        // A zero move triggers no scroll change, so onScrollChanged is called directly to keep the
        // indicator in step.
        if (dx == 0) {
            onScrollChanged(scroller.getCurrX() + dx, scroller.getCurrY(), scroller.getCurrX() + dx, scroller.getCurrY());
        }
        // invalidate must run on the UI thread. postInvalidate may be called from any thread and
        // queues the redraw.
        if (isImmidiate) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
    
    public void setOnViewSwitchListener(ViewSwitchListener listener){
        this.switchListener = listener;
    }
    
    @Override
    public Adapter getAdapter() {     
        return adapter;
    }
    
    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }
    
    public void setAdapter(Adapter adapter, int initialPosition) {
        // Removes the observer registered by the previous call before a new ViewFlowDataObserver
        // is attached.
        if(this.adapter != null) { 
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if(this.adapter != null) {        
            adapterObserver = new ViewFlowDataObserver(this);
            this.adapter.registerDataSetObserver(adapterObserver);
        }
        // A null or empty adapter returns before setSelection, so any children already loaded stay
        // in place.
        if (this.adapter == null || this.adapter.getCount() == 0)
            return;
        setSelection(initialPosition);
    }
    
    @Override
    public View getSelectedView() {
        // Returns null when selectedViewIndex points past the loaded views, as before any adapter
        // is set.
        return selectedViewIndex < loadedViews.size() ? loadedViews.get(selectedViewIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }   
    
    public void setFlowIndicator(FlowIndicator flowIndicator){
        indicator = flowIndicator;
        // flowIndicator must not be null; it is told which ViewFlow drives it.
        indicator.setViewFlow(this);
    }

    @Override
    public void setSelection(int position) {
        // Drops any pending animated scroll so that computeScroll will not shift the window
        // afterward.
        targetPage = -1;
        scroller.forceFinished(true);
        if (adapter == null)
            return; 
        // Clamps into the adapter range: with 10 items, 12 becomes 9 and -1 becomes 0.
        position = Math.min(Math.max(position, 0), adapter.getCount() - 1);
        
        ArrayList<View> recycleViews = new ArrayList<View>();
        View currentView;
        // All loaded views are detached and offered, in order, as convertViews to the adapter
        // calls below.
        while(!loadedViews.isEmpty()) {
            currentView = loadedViews.remove();
            recycleViews.add(currentView);
            detachViewFromParent(currentView);            
        }

        currentView = obtainView(position, true, recycleViews.isEmpty() ? null : recycleViews.remove(0));
        loadedViews.addLast(currentView);
        // Adds up to sideBufferCount views per side, putting left ones at the front. Position 5
        // with buffer 3 and 10 items loads positions 2 to 8 with selectedViewIndex 3. Position 0
        // loads 0 to 3 with index 0.
        for (int offset = 1; sideBufferCount - offset >= 0; offset++) {
            int leftIndex = position - offset;
            int rightIndex = position + offset;
            if(leftIndex >= 0)
                loadedViews.addFirst(obtainView(leftIndex, false, recycleViews.isEmpty() ? null : recycleViews.remove(0)));
            if (rightIndex < adapter.getCount())
                loadedViews.addLast(obtainView(rightIndex, true, recycleViews.isEmpty() ? null : recycleViews.remove(0)));
        }
        selectedViewIndex = loadedViews.indexOf(currentView);        
        selectedPosition = position;
        
        // Recycled views that the adapter did not reuse are removed for good.
        for(View view : recycleViews) {
            removeDetachedView(view, false);
        }
        
        requestLayout();
        // Snaps without animation to the selected view's slot; then both listeners hear of the new
        // selection.
        snapToPosition(selectedViewIndex, false);
        if(indicator != null){
            indicator.onSwitched(loadedViews.get(selectedViewIndex), selectedPosition);
        }
        if(switchListener != null){
            switchListener.onSwitched(loadedViews.get(selectedViewIndex), selectedPosition);
        }
    }
    /*
     * rebuild the loaded views around the selected position
     */  
    final void rebuildViews() {
        // Removes every child without recycling and reloads the range clamped to the adapter:
        // selection 1, buffer 3 and 10 items give positions 0 to 4 with selectedViewIndex 1.
        // Requires a non-null adapter.
        loadedViews.clear();
        removeAllViewsInLayout();
        int First=Math.max(0,selectedPosition-sideBufferCount);
        int Last=Math.min(adapter.getCount(), selectedPosition+sideBufferCount+1);
        for (int i = First; i < Last; i++) {
            loadedViews.addLast(obtainView(i, true, null));
            if(i==selectedPosition){
            	selectedViewIndex=loadedViews.size()-1;
            }
		}
        requestLayout();
    }
    
    private void shiftWindow(int offset) {
        View view = null;
        // Only the sign of offset is used; each call moves the window by one position.
        if (offset == 0) return;
        if (offset > 0) {
            ++selectedPosition;
            ++selectedViewIndex;
            // sideBufferCount views lie left of the old selection only when the new position
            // exceeds the buffer. In that case the leftmost view is detached and reused for the
            // new right edge. With buffer 3, moving from 3 to 4, window 0 to 6 loses 0 and gains
            // 7, and selectedViewIndex goes 3, 4, 3.
            if (selectedPosition > sideBufferCount) {
                view = loadedViews.removeFirst();
                detachViewFromParent(view);
                --selectedViewIndex;
            }
            int newRightIndex = selectedPosition + sideBufferCount;
            if(newRightIndex < adapter.getCount()) {
                loadedViews.addLast(obtainView(newRightIndex, true, view));
            } 
        } else {
            --selectedPosition;
            --selectedViewIndex;            
            // Going back, the rightmost view is dropped only when more than sideBufferCount items
            // lie to the right. With 10 items and buffer 3, moving from 5 to 4 leaves 5 to the
            // right. Position 8 is dropped and 1 is added at the front, which moves
            // selectedViewIndex back up.
            if(adapter.getCount() - 1 - selectedPosition > sideBufferCount) {
                view = loadedViews.removeLast();
                detachViewFromParent(view);                
            }
            int newLeftIndex = selectedPosition - sideBufferCount;
            if(newLeftIndex > -1) {
                loadedViews.addFirst(obtainView(newLeftIndex, false, view));
                ++selectedViewIndex;
            }     
        }
        requestLayout();
        // The children moved within the layout, so the scroll jumps to the selected view's new
        // slot without animation.
        snapToPosition(selectedViewIndex, true);
        if(indicator != null){
            indicator.onSwitched(loadedViews.get(selectedViewIndex), selectedPosition);
        }
        if(switchListener != null){
            switchListener.onSwitched(loadedViews.get(selectedViewIndex), selectedPosition);
        }
    }
    
    private View attachView(View view, boolean atEnd, boolean layoutParamsExists) {
        ViewGroup.LayoutParams lps = view.getLayoutParams();
        if (lps == null) {
            // Views without params get full width, wrapped height and view type 0.
            lps = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }
        // A recycled view was detached earlier, so it is reattached in place. A new view is added
        // without requesting a layout. Index -1 appends and 0 prepends.
        if(layoutParamsExists) {
            attachViewToParent(view, atEnd ? -1 : 0, lps);
        }
        else {
            addViewInLayout(view, atEnd ? -1 : 0, lps, true);
        }
        return view;
    }
   
    private View obtainView(int position, boolean atEnd, View recycleView) {
        // The recycled view is passed as the adapter's convertView. Whether one was given decides
        // whether attachView reattaches or adds.
        View obtainedView = adapter.getView(position, recycleView, this);
        return attachView(obtainedView, atEnd, recycleView != null);
    }
    
	/**
	 * Milliseconds between a touch release and the next auto-scroll message.
	 */
	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}
    
	/**
	 * Takes effect at the next setSelection, rebuildViews or window shift.
	 */
	public void setmSideBuffer(int buffer) {
		this.sideBufferCount = buffer;
	}
	
}
