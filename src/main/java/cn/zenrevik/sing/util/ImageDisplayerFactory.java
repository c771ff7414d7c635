package cn.zenrevik.sing.util;

import com.c.a.b.d_2;

/**
 * 图片显示工厂类
 */

public class ImageDisplayerFactory {
	/**
	 * 创建一个图片显示器
	 * @param options 图片显示配置
	 * @return 显示器
	 */
	public static com.c.a.b.f.a_2 createDisplayer(d_2 options) {
		// Each call returns a new instance; nothing is shared between callers.
		return new PrimaryImageDisplayer(options);
	}
	
	public static com.c.a.b.f.a_2 createAltDisplayer(d_2 options) {
		// Same contract as createDisplayer, but built on a different implementation class.
		return new SecondaryImageDisplayer(options);
	}
}
