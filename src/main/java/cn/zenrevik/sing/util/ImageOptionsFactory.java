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
		// Passes the same avatar drawable to three setters and uses RGB_565, which uses two bytes
		// per pixel and no alpha. A new options object is built on every call.
		return new DisplayImageOptions.Builder()
		.a(R.drawable.kwsing_default_user_avatar)
		.c(R.drawable.kwsing_default_user_avatar)
		.d(R.drawable.kwsing_default_user_avatar)
		.a(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		.a(Bitmap.Config.RGB_565)
		.a(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.c();
	}
	
	/**
	 * Differs from the default options by the two extra calls at the start and by having no
	 * com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer instance.
	 */
	public static DisplayImageOptions createPlaceholderImageOptions() {
		return new DisplayImageOptions.Builder()
		.cacheOnDisc().cacheInMemory()
		.a(R.drawable.kwsing_place_holder)
		.c(R.drawable.kwsing_place_holder)
		.d(R.drawable.kwsing_place_holder)
		.a(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		.a(Bitmap.Config.RGB_565)
		.c();
	}
}
