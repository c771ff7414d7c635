/*
 * Supplies full-screen zoomable photo pages from the activity's list of photo URLs. Each page is
 * created on demand, tagged with its position and filled by the image loader with a
 * PhotoLoadListener. Tapping any photo closes the activity. Pages are removed from the container
 * when the pager destroys them.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.widget.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter{

	final MyPhotoBroserActivity activity;
	 
	PhotoPagerAdapter(MyPhotoBroserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// The page count follows photoUrls directly, so the list must be set before the pager asks
		// for pages.
		return activity.photoUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPhotoView(container, position);
	}

	public View createPhotoView(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setOnPhotoTapListener(new PhotoTapFinishListener(this));
		// The view is added to the container before it is returned, as a PagerAdapter must do when
		// instantiateItem returns the page view itself.
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);	
		// The position tag lets the load listener match the loaded image to its page
		photoView.setTag(position);
		activity.imageLoader.displayImage(activity.photoUrls.get(position), photoView, activity.displayOptions,new PhotoLoadListener(this));
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the view itself, so identity comparison is
		// enough.
		return view == object;
	}
}
