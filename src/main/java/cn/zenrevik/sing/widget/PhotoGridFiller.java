/*
 * Fills a RelativeLayout with ImageViews for a list of photo URLs, loading each through the
 * supplied ImageLoader and DisplayImageOptions. A single photo gets one taller cell, which opens
 * the viewer at page 0 through SinglePhotoClickListener. Several photos are laid out in rows of
 * three. Each of those cells carries an id that GridPhotoClickListener turns back into the page to
 * open.
 */
package cn.zenrevik.sing.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 装在图片的格子
 * 
 */
public class PhotoGridFiller {
	/**
	 * Package-private because both click listeners read it to start the photo viewer.
	 */
	Activity activity;
	private int itemSize;
	private int spacing = 5;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public PhotoGridFiller(Activity activity,ImageLoader imageLoader,DisplayImageOptions displayOptions) {
		this.activity = activity;
		// Each cell is a third of this width. With screen width 720 and dipToPx returning 170,
		// itemSize is 720 - 170 - 10 = 540 and each cell is 180 pixels.
		itemSize = AppContext.screenWidth - DisplayUtils.dipToPx(activity, 85.0F) - spacing * 2;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}

	public void addPhotos(RelativeLayout linear, ArrayList<String> photoUrls) {
		// A null or empty list adds nothing.
		if(photoUrls == null || photoUrls.size() <= 0)
			return;
		if (photoUrls.size() == 1) {
			// A lone photo is one cell wide and half the base width high, 180 by 270 in the
			// example above.
			LayoutParams params = new LayoutParams(itemSize / 3, itemSize / 2);
			ImageView iv = new ImageView(activity);
			iv.setScaleType(ScaleType.CENTER_CROP);
			iv.setLayoutParams(params);
			linear.addView(iv);
			String url = photoUrls.get(0);
			url = UrlUtils.withImageSize(url, 'o');
			imageLoader.displayImage(url,iv,displayOptions);
			iv.setOnClickListener(new SinglePhotoClickListener(this, photoUrls));
		} else {
			// Ids start at 1 and equal list position plus one, which GridPhotoClickListener undoes
			// to choose the page.
			for (int i = 1; i <= photoUrls.size(); i++) {
				LayoutParams params = new LayoutParams(itemSize / 3, itemSize / 3);
				final ImageView iv = new ImageView(activity);
				iv.setScaleType(ScaleType.CENTER_CROP);
				iv.setId(i);
				// Rules are defined for ids 1 to 9. Ids 1 to 3 form the first row, 4 sits below 1,
				// and 7 sits below 4. The others sit right of the previous id, aligned to their
				// row's first cell. Columns are 5 pixels apart and rows 8.
				if (i == 2 || i == 3) {
					params.leftMargin = spacing;
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
				} else if (i == 4) {
					params.topMargin = 8;
					params.addRule(RelativeLayout.BELOW, 1);
				} else if (i == 5 || i == 6) {
					params.leftMargin = spacing;
					params.addRule(RelativeLayout.ALIGN_TOP, 4);
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
				} else if (i == 7) {
					params.topMargin = 8;
					params.addRule(RelativeLayout.BELOW, 4);
				} else if (i == 8 || i == 9) {
					params.leftMargin = spacing;
					params.addRule(RelativeLayout.ALIGN_TOP, 7);
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
				}
				linear.addView(iv);
				iv.setLayoutParams(params);
				String url = photoUrls.get(i - 1);
				url = UrlUtils.withImageSize(url, 'o');
				imageLoader.displayImage(url,iv,displayOptions);
				iv.setOnClickListener(new GridPhotoClickListener(this, photoUrls));
			}
		}
	}
	
}
