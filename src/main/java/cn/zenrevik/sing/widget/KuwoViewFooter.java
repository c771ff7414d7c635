/*
 * A LinearLayout footer that inflates one layout and keeps three inner views from it: a content
 * block, a loading indicator and a message text. setState picks what is visible, and show and hide
 * only change the content block's height. The combined methods, such as showNoMore, show the block
 * first and then set the state.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;

public class KuwoViewFooter extends LinearLayout {
	
	public final static int STATE_NORMAL = 0;

	public final static int STATE_READY = 1;

	public final static int STATE_LOADING = 2;
	
	public final static int STATE_NOMORE = 3;

	private Context context;

	private View footerContent;

	private View loadingView;
	
	private TextView messageText;

	public KuwoViewFooter(Context context, AttributeSet attrs){
		super(context, attrs);
		
		initViews(context);
	}
	
	public KuwoViewFooter(Context context) {
		super(context);
		initViews(context);
	}
	
	public void setState(int state){
		// Every call first hides both views and then makes exactly one visible again, so the
		// previous state never stays on screen.
		messageText.setVisibility(INVISIBLE);
		loadingView.setVisibility(INVISIBLE);
		messageText.setVisibility(INVISIBLE);
		if(state == STATE_READY){
			messageText.setVisibility(VISIBLE);
			messageText.setText(R.string.lazy_scroll_view_footer_ready);
		}else if(state == STATE_LOADING){
			loadingView.setVisibility(VISIBLE);
		}else if(state == STATE_NOMORE){
			messageText.setVisibility(VISIBLE);
			messageText.setText("亲，就这么多了！");
		}else{
			messageText.setVisibility(VISIBLE);
			messageText.setText(R.string.lazy_scroll_view_feeder_load_more);
		}
	}
	
	public void setNoMoreState(){
		setState(STATE_NOMORE);
	}

	public void setNormalState(){
		setState(STATE_NORMAL);
	}

	/** Ends the loading look: back to the load-more text. */
	public void stopLoading(){
		setState(STATE_NORMAL);
	}

	public void showNoMore(){
		show();
		setState(STATE_NOMORE);
	}

	public void showNormal(){
		show();
		setState(STATE_NORMAL);
	}

	/**
	 * Negative values are ignored, so setBottomMargin(-5) keeps the old margin while
	 * setBottomMargin(0) clears it. The cast needs the content view's params to be
	 * LinearLayout.LayoutParams.
	 */
	public void setBottomMargin(int height){
		if(height < 0){
			return;
		}
		LayoutParams layoutParams = (LayoutParams)footerContent.getLayoutParams();
		layoutParams.bottomMargin = height;
		footerContent.setLayoutParams(layoutParams);
	}
	
	public int getBottomMargin(){
		return ((LayoutParams)footerContent.getLayoutParams()).bottomMargin;
	}
	
	public void hide(){
		LayoutParams layoutParams = (LayoutParams)footerContent.getLayoutParams();
		// A height of 0 collapses the block but leaves its state and texts as they were. show
		// restores WRAP_CONTENT.
		layoutParams.height = 0;
		footerContent.setLayoutParams(layoutParams);
	}
	
	public void show(){
		LayoutParams layoutParams = (LayoutParams)footerContent.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		footerContent.setLayoutParams(layoutParams);
	}
	
	private void initViews(Context context){
		this.context = context;
		LinearLayout footerView = (LinearLayout)LayoutInflater.from(this.context)
					.inflate(R.layout.lazy_list_view_footer, null) ;
		// Inflating with a null root drops the XML root's layout params, so after addView the full
		// width is set explicitly.
		KuwoViewFooter.this.addView(footerView);
		footerView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT
				, LayoutParams.WRAP_CONTENT));
		// setState and the margin methods use these lookups without null checks, so the layout
		// must contain all three ids.
		footerContent = footerView.findViewById(R.id.lazy_scroll_view_footer_layout);
		loadingView = footerView.findViewById(R.id.lazy_scroll_view_feeder_view);
		messageText = (TextView)footerView.findViewById(R.id.lazy_scroll_view_footer_title);
	}
}
