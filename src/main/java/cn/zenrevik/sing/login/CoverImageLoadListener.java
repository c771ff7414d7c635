/*
 * Handles the player's cover image load. On success the bitmap is kept on the controller and
 * handed to the play service as its cover. On failure one retry is made with the size 'o' URL
 * variant.
 */
package cn.zenrevik.sing.login;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class CoverImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	
	final PlayController outer;
	
	CoverImageLoadListener(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}

	@Override
	public void onLoadingFailed(String url, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
		// The retry is started without a listener, so a second failure ends there and does not
		// retry again.
		if (!TextUtils.isEmpty(url) && view != null && view instanceof ImageView) {
			
			String smallUrl = UrlUtils.withImageSize(url, 'o');
			
			ImageLoader.getInstance().displayImage(smallUrl, 
					  (ImageView) view, 
					  this.outer.displayOptions);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		this.outer.coverBitmap = loadedImage;
		
		// coverBitmap is stored even when no play service is bound yet.
		if (this.outer.playService != null) {
			
			this.outer.playService.setCover(this.outer.coverBitmap);
		}
	}
}
