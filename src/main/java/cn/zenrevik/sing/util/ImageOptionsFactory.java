/*
 * Builds Universal Image Loader DisplayImageOptions: one set shows the default avatar drawable,
 * the other a placeholder drawable and turns on disk and memory caching. Both scale with
 * ImageScaleType.EXACTLY and decode to RGB_565, two bytes per pixel.
 */
package cn.zenrevik.sing.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cn.zenrevik.sing.R;

/**
 * 图片配置生成工厂类
 */

public class ImageOptionsFactory {
	/**
	 * 创建默认的配置
	 * @return 默认的配置
	 */
	public static DisplayImageOptions createDefaultImageOptions() {
		// The avatar drawable stands in while loading, for an empty URI and after a failure;
		// SimpleBitmapDisplayer shows the result without animation.
		return new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.kwsing_default_user_avatar)
		.showImageForEmptyUri(R.drawable.kwsing_default_user_avatar)
		.showImageOnFail(R.drawable.kwsing_default_user_avatar)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * Differs from the default options by the two extra calls at the start and by having no
	 * SimpleBitmapDisplayer instance.
	 */
	public static DisplayImageOptions createPlaceholderImageOptions() {
		return new DisplayImageOptions.Builder()
		.cacheOnDisc().cacheInMemory()
		.showStubImage(R.drawable.kwsing_place_holder)
		.showImageForEmptyUri(R.drawable.kwsing_place_holder)
		.showImageOnFail(R.drawable.kwsing_place_holder)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
}
