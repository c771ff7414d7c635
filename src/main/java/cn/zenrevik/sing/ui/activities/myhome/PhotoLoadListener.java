package cn.zenrevik.sing.ui.activities.myhome;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Records which pages have finished loading. The other overrides do nothing.
 */
class PhotoLoadListener implements com.c.a.b.f.a_2{

	final PhotoPagerAdapter adapter;
	
	PhotoLoadListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void a(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
		
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// The tag is the page index set by PhotoPagerAdapter, and the spinner hides only when that
		// page is the one on screen.
		if(view != null){
			int tag = (Integer) view.getTag();
			adapter.activity.checkedStates.put(tag, true);
			if(tag == adapter.activity.currentPage ){
				adapter.activity.progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void b(String imageUri, View view) {
		
	}

}
