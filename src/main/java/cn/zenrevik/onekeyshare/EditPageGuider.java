/*
 * Opens the share SDK's one-key share dialog, preset to Sina Weibo, with the given text and an
 * optional image or view.
 */
package cn.zenrevik.onekeyshare;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class EditPageGuider {
	private Activity activity;


	public EditPageGuider(Activity activity) {
		this.activity = activity;

	}


	/**
	 * Returns at once when no activity is held. A non-null view becomes the edit page background
	 * and is the shared content only when isview is set; a null imageUrl or path leaves that field
	 * unset.
	 */
	public void share(boolean silent, String content, boolean isview,
			String path, String imageUrl, View view) {
		if (null == activity) {
			return;
		}
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();

		oks.setText(content);
		if (isview) {
			oks.setViewToShare(view);
		}
		if (null != imageUrl) {
			oks.setImageUrl(imageUrl);
		}
		if (null != path) {
			oks.setImagePath(path);
		}

		oks.setDialogMode();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setSilent(silent);
		oks.setPlatform(SinaWeibo.NAME);
		if (view != null) {
			oks.setEditPageBackground(view);
		}
		oks.show(activity);
	}

	public interface EditPageShareListener {

		/**
		 * 响应编辑界面的点击事件
		 */
		public void onResult(int shareType);
	}

}
