package cn.zenrevik.sing.login;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.sing.util.UrlUtils;

import com.c.a.b.g_2;

class CoverImageLoadListener implements com.c.a.b.f.a_2 {
	
	final PlayController outer;
	
	CoverImageLoadListener(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void a(String imageUri, View view) {}

	@Override
	public void b(String imageUri, View view) {}

	/**
	 * With a non-empty URL and an ImageView, this retries the load with size code 'o'. The retry
	 * passes no listener, so it cannot re-enter here.
	 */
	@Override
	public void a(String url, View view, com.c.a.b.a.b_2 failReason) {
		
		if (!TextUtils.isEmpty(url) && view != null && view instanceof ImageView) {
			
			String smallUrl = UrlUtils.withImageSize(url, 'o');
			
			g_2.a().a(smallUrl, 
					  (ImageView) view, 
					  this.outer.displayOptions);
		}
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		
		// Keeps the bitmap and passes it to the play service when one exists.
		this.outer.coverBitmap = loadedImage;
		
		if (this.outer.playService != null) {
			
			this.outer.playService.setCoverBitmap(this.outer.coverBitmap);
		}
	}
}
