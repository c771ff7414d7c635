/*
 * Returns a new Universal Image Loader loading listener on each call: createDisplayer wraps the
 * options in a PrimaryImageDisplayer, createAltDisplayer in a SecondaryImageDisplayer.
 */
package cn.zenrevik.sing.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示工厂类
 */

public class ImageDisplayerFactory {
	/**
	 * 创建一个图片显示器
	 * @param options 图片显示配置
	 * @return 显示器
	 */
	public static com.nostra13.universalimageloader.core.listener.ImageLoadingListener createDisplayer(DisplayImageOptions options) {
		return new PrimaryImageDisplayer(options);
	}
	
	public static com.nostra13.universalimageloader.core.listener.ImageLoadingListener createAltDisplayer(DisplayImageOptions options) {
		return new SecondaryImageDisplayer(options);
	}
}
