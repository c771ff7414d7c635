/*
 * Account settings page. onCreate initialises ShareSDK, the title, back button and views, then
 * shows the phone stored under "BindMobile" or a not-bound label. Every onResume runs
 * onContentReady, which shows a progress dialog, refreshes the nickname and requests bind info
 * asynchronously, with BindInfoCallback handling the reply. onItemClick routes taps by view id to
 * the nickname editor, the password screen (blocked when passType is 2) or the cancel-account
 * screen. The cancel-account screen is opened for a result, so a cancelled account also closes
 * this page.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyEditActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.sharesdk.framework.ShareSDK;

/**
 * 账号管理
 */
public class AccountActivity extends BaseActivity
{
	TextView bindStateText; // 绑定手机状态
	TextView pwdText;
	/**
	 * A value of 2 blocks the password screen with a bind-phone-first message; any other value,
	 * including the default 0, is passed on as the "PassType" extra.
	 */
	int passType;          // 修改密码界面的传递参数
	String bindMobile = ""; // 绑定的手机号
	private LinearLayout bindLayout; // 账号绑定
	private String nickname = "";// 昵称
	private final int typeOne = 1, typeTwo = 2, typeThree = 3, typeFour = 4;
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on each resume, so the nickname and bind info are reloaded after returning from any
		// screen opened here.
		onContentReady();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_account);
		ShareSDK.initSDK(this);
		showTitleText("账号设置");
		initBackButton();
		setupViews();
		
		bindMobile = SharedPrefs.getString("BindMobile", "");
		// The stored default "" means no phone has been bound.
		if ("".equals(bindMobile))
		{
			bindStateText.setText("未绑定");
		}
		else
		{
			bindStateText.setText(bindMobile);
		}
	}
	
	@Override
	protected void onContentReady()
	{
		showProgressDialog("获取用户绑定信息中");
		updateNickname();// 更新用户名
		loadBindInfo();
	}
	
	/**
	 * 更新用户昵称
	 */
	public void updateNickname()
	{
		if (UserSession.isLoggedIn())
		{
			User user = Config.getPersistence().user;
			// Only a null nickname falls back to uname; an empty nickname is still shown as it is.
			if (user.nickname != null)
			{
				nickname = user.nickname;
			}
			else
			{
				nickname = user.uname;
			}
			((TextView) findViewById(R.id.account_nickname_bt)).setText(nickname);
		}
	}
	
	private void loadBindInfo()
	{
		NetworkRequestUtil.getAsync(KsingUrls.buildBindInfoUrl(), this, new BindInfoCallback(this));
	}
	
	private void setupViews()
	{
		bindStateText = (TextView) findViewById(R.id.bind_phone_state_bt);
		bindLayout = (LinearLayout) findViewById(R.id.account_bind_bt);
		pwdText = (TextView) findViewById(R.id.account_pwd_bt);
		bindLayout.setOnClickListener(new AccountBindClickListener(this));
	}
	
	public void onItemClick(View view)
	{
		Class<?> targetComp = null;
		Bundle  paramBundle = null;
		switch (view.getId())
		{
		//修改昵称
		case R.id.account_nickname_layout:
			targetComp = MyEditActivity.class;
			ActivityNavigator.open(this, targetComp);
			break;
		// 修改密码
		case R.id.account_pwd_layout:
			if (passType == typeTwo)
			{
				DialogUtils.showMessageDialog(this, "绑定手机后可设置密码");
				break;
			}
			else
			{
				targetComp = UpdatePwdActivity.class;
				paramBundle = new Bundle();
				paramBundle.putInt("PassType", passType);
				ActivityNavigator.open(this, targetComp, paramBundle);
				break;
			}
		// 注销账号
		case R.id.account_cancel_layout:
			// Request code 24 is the one onActivityResult checks; no extras are passed.
			ActivityNavigator.startActivityForResult(this, CancleAccountActivity.class, null, 24);
			break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 888: the account was cancelled and the user logged out, so this screen closes too.
		if (requestCode == 24 && resultCode == 888)
		{
			finish();
		}
	}
}
