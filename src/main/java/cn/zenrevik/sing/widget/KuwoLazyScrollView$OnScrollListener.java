package cn.zenrevik.sing.widget;

/**
 * KuwoLazyScrollView calls onAutoScroll with the arguments of onScrollChanged.
 */
public interface KuwoLazyScrollView$OnScrollListener{
	
	public void onScroll();
	
	public void onTop();
	
	public void onBottom();
	
	public void onAutoScroll(int l, int t, int oldl, int oldt);
}
