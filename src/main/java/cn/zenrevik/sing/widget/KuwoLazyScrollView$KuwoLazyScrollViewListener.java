package cn.zenrevik.sing.widget;

/**
 * Callbacks to the owner of a KuwoLazyScrollView; onLoadMore is called from startLoadMore.
 */
public interface KuwoLazyScrollView$KuwoLazyScrollViewListener{
	
	public void onRefresh();
	
	public void onLoadMore();
}
