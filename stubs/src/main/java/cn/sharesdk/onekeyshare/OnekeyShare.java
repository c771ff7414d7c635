// Stand-in for ShareSDK's OnekeyShare: no share page or service; show() answers the callback with
// onComplete (action 9) on a worker thread, the shared params as its result.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private final HashMap<String, Object> params = new HashMap<>();
	private PlatformActionListener callback;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setMusicUrl(String musicUrl) {
		params.put("musicUrl", musicUrl);
	}

	public void setViewToShare(View view) {
		params.put("viewToShare", view);
	}

	public void setEditPageBackground(View view) {
		params.put("editPageBackground", view);
	}

	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setPlatform(String platform) {
		params.put("platform", platform);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** No client app and no edit page here: these change nothing. */
	public void disableSSOWhenAuthorize() {
	}

	public void setDialogMode() {
	}

	public void show(Context context) {
		final Platform platform = ShareSDK.getPlatform((String) params.get("platform"));
		final PlatformActionListener l = callback;
		// Returns without any call when no platform or no callback is set; the real OnekeyShare,
		// given no platform, shows its list of platforms instead.
		if (platform == null || l == null) return;
		final HashMap<String, Object> res = new HashMap<>(params);
		new Thread(() -> l.onComplete(platform, 9, res), "ShareSDK").start();
	}
}
