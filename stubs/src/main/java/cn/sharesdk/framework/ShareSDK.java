// Stand-in for ShareSDK's entry: one Platform per known name for the process; no service to set up.
package cn.sharesdk.framework;

import java.util.Arrays;
import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<>();

	/**
	 * Empty in this stub, unlike ShareSDK's initSDK, which sets the SDK up.
	 */
	public static void initSDK(android.content.Context context) {
	}

	/** Null for a name no platform has. */
	public static synchronized Platform getPlatform(String name) {
		if (!Arrays.asList(SinaWeibo.NAME, QQ.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME).contains(name))
			return null;
		return platforms.computeIfAbsent(name, Platform::new);
	}

	/** No web sign-in page here, so no cookies to clear. */
	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
