/*
 * A ScrollView that builds its own footer and header when constructed and forwards every scroll
 * change to an optional OnScrollListener. It installs its touch listener only after
 * attachContentView finds a first child. startLoadMore marks the view as loading and switches the
 * footer to its loading look before notifying the KuwoLazyScrollViewListener. Either listener may
 * be null, and both call sites check for that.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrevik.sing.R;

public class KuwoLazyScrollView extends ScrollView {

	public interface KuwoLazyScrollViewListener{
		
		public void onRefresh();
		
		public void onLoadMore();
	}

	public interface OnScrollListener{
		
		public void onScroll();
		
		public void onTop();
		
		public void onBottom();
		
		public void onAutoScroll(int l, int t, int oldl, int oldt);
	}
	
	private final String tag = "KuwoLazyScrollView";
	
	private float startY = -1;
	
	private boolean refreshing = false;
	
	private boolean loadDisabled = false;
	
	private boolean loading;
	
	private KuwoLazyScrollViewListener listener;
	
	KuwoViewFooter footer;
	
	KuwoViewHeader header;
	
	RelativeLayout headerContent;
	
	private TextView headerText;
	
	public KuwoLazyScrollView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		footer = new KuwoViewFooter(context);
		header = new KuwoViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.head_contentLayout);
		headerText = (TextView)header.findViewById(R.id.head_tipsTextView);
		// The layout listener is registered on the header's view tree, not on this view's tree,
		// and gets a reference back to this view.
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new LazyScrollLayoutListener(KuwoLazyScrollView.this));
	}
	
	public KuwoLazyScrollView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public KuwoLazyScrollView(Context context){
		this(context, null);
	}
	
	
	OnScrollListener scrollListener;
	
	public void setOnScrollListener(OnScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The super call runs first, so the ScrollView's own scroll handling is done before
		// onAutoScroll sees the new (l, t) and old (oldl, oldt) offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		
		if(scrollListener != null){
			scrollListener.onAutoScroll(l, t, oldl, oldt);
		}
	}
	
	ViewGroup contentView;
	
	
	/**
	 * Call this after the content child has been added. With no child, getChildAt(0) returns null
	 * and no touch listener is set, so a later call still works. A child that is not a ViewGroup
	 * makes the cast throw.
	 */
	public void attachContentView(){
		contentView = (ViewGroup)this.getChildAt(0);
		if(contentView != null){
			setupTouchListener();
		}
	}
	
	private void setupTouchListener(){
		this.setOnTouchListener(new LazyScrollTouchListener(KuwoLazyScrollView.this));
	}

	final void startLoadMore(){
		// The flag is set before the callback, so it already reads true while onLoadMore runs. The
		// footer changes to loading even when no listener is set.
		loading = true;
		footer.setState(KuwoViewFooter.STATE_LOADING);
		if(listener != null){
			listener.onLoadMore();
		}
	}
	
	int scrollY;
	
	public void setKuwoLazyScrollViewListener(KuwoLazyScrollViewListener listener){
		this.listener = listener;
	}
}
