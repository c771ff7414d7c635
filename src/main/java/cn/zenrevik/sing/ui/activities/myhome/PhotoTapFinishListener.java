/*
 * Closes the photo browser activity when the user taps any photo in the pager.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;

import cn.zenrevik.sing.widget.photoview.PhotoViewAttacher.OnPhotoTapListener;

class PhotoTapFinishListener implements OnPhotoTapListener {

	final PhotoPagerAdapter adapter;
	
	PhotoTapFinishListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		adapter.activity.finish();
	}

}
