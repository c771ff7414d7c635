/*
 * Tracks image loading for the photo pager. When a photo finishes loading, its page is marked as
 * loaded in the activity. The progress bar is hidden only if that page is the one currently shown.
 * The start, failure and cancel callbacks do nothing.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.graphics.Bitmap;
import android.view.View;

class PhotoLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener{

	final PhotoPagerAdapter adapter;
	
	PhotoLoadListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(view != null){
			// The tag is the page position set in createPhotoView. If a load for page 3 completes
			// while page 2 is current, page 3 is recorded as loaded but the spinner stays visible.
			int tag = (Integer) view.getTag();
			adapter.activity.checkedStates.put(tag, true);
			if(tag == adapter.activity.currentPage ){
				adapter.activity.progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
