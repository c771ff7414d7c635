package cn.zenrevik.sing.util;

import android.graphics.Bitmap;

import com.c.a.b.d_2;
import com.c.a.b.f_2;

import cn.zenrevik.sing.R;

/**
 * 图片配置生成工厂类
 */

public class ImageOptionsFactory {
	/**
	 * 创建默认的配置
	 * @return 默认的配置
	 */
	public static d_2 createDefaultImageOptions() {
		// Passes the same avatar drawable to three setters and uses RGB_565, which uses two bytes
		// per pixel and no alpha. A new options object is built on every call.
		return new f_2()
		.a(R.drawable.kwsing_default_user_avatar)
		.c(R.drawable.kwsing_default_user_avatar)
		.d(R.drawable.kwsing_default_user_avatar)
		.a(com.c.a.b.a.e.EXACTLY)
		.a(Bitmap.Config.RGB_565)
		.a(new com.c.a.b.c.e())
		.c();
	}
	
	/**
	 * Differs from the default options by the two extra calls at the start and by having no
	 * com.c.a.b.c.e instance.
	 */
	public static d_2 createPlaceholderImageOptions() {
		return new f_2()
		.b().a()
		.a(R.drawable.kwsing_place_holder)
		.c(R.drawable.kwsing_place_holder)
		.d(R.drawable.kwsing_place_holder)
		.a(com.c.a.b.a.e.EXACTLY)
		.a(Bitmap.Config.RGB_565)
		.c();
	}
}
