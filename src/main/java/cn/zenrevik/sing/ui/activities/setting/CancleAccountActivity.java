/*
 * Screen for deleting the signed-in account, with a confirmation checkbox and a cancel button
 * whose click handling goes to CancelClickListener. cancelAccount shows a progress dialog and
 * sends an asynchronous GET built from the session uid and sid, with CancelCallback receiving the
 * reply. logout clears local login state and closes the screen with result 888.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

public class CancleAccountActivity extends BaseActivity {

	private ProgressDialog progressDialog;
	CheckBox checkBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancle_account);

		showTitleText("注销账号");
		initBackButton();// 二级页面左上角
		checkBox = (CheckBox) findViewById(R.id.check_box);

		View cancel = findViewById(R.id.cancel_button);
		if (cancel != null) {
			cancel.setOnClickListener(new CancelClickListener(this));
		}
	}

	/**
	 * Keeps one dialog for the whole activity; if creating it throws, the field stays null,
	 * nothing is shown, and the next call tries again.
	 */
	public final void showProgressDialog(String message) {
		if (progressDialog == null) {
			try {
				progressDialog = new ProgressDialog(this);
			} catch (Exception e) {
				progressDialog = null;
				e.printStackTrace();
			}
		}
		if (progressDialog != null) {
			progressDialog.setMessage(message);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog was ever created.
	 */
	public final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
	
	final void logout() {
		if (UserSession.isLoggedIn()) {// 当前用户已经登录了
			
			// 清除sharesdk中的授权信息
			User user = UserSession.getUser();
			// ShareSDK is initialised before getPlatform is called.
			ShareSDK.initSDK(this);
			// Source 2 clears Sina Weibo authorization and 3 clears QQ; any other source leaves
			// ShareSDK untouched.
			if (user.source == 2) {
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.removeAccount();// 移除授权(本地的授权信息全部清除)
			} else if (user.source == 3) {
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.removeAccount(); 
			}
			
			Config.getPersistence().familyInfo = null;
			UserSession.logout();
		}
		
		// Set even when nobody was logged in, so the caller gets 888 either way.
		setResult(888);
		finish();
		
	}
	
	final void cancelAccount() {
		showProgressDialog("正在注销...");
		String url = KsingUrls.buildCancelAccountUrl(UserSession.getUid(), UserSession.getSid());
		Log.e("mylog", "mylog cancel account request");
		NetworkRequestUtil.getAsync(url, this, new CancelCallback(this));
	}
}
