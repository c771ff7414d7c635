/*
 * Runs the login screen: it binds the views to one shared LoginClickListener and two text
 * watchers, fills in the last saved account and password, and carries a login through either an
 * account request or a ShareSDK authorization followed by a token request. loginType (1 account, 2
 * Weibo, 3 QQ) is set by the click handler and read throughout to choose error codes, event labels
 * and which platform account to drop. handleLoginResponse turns a server reply into a UserSession
 * login, a location upload and a finished activity, or into a toast, an error code and an optional
 * failure report.
 */
package cn.zenrevik.sing.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.base.http.KWTCPProxy;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.parser.UserParser;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.LogUtils;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoginController {
	private final String logTag = "LoginController";
	private TextView errorText;
	LoginActivity activity;
	CheckBox agreementCheckBox;
	/**
	 * 1 for account login, 2 for Weibo, 3 for QQ; any other value makes the platform-specific
	 * branches below do nothing.
	 */
	int loginType;
	EditText accountInput;
	EditText passwordInput;
	private Button loginButton;
	private Button registerButton;

	public LoginController(LoginActivity activity) {
		Logger.info(
				logTag, "LoginController()");
		
		this.activity = activity;
		// initViews can attach clickListener and the watchers here because field initializers run
		// before the constructor body, even though those fields are declared further down.
		initViews();
	}

	private void initViews() {
		clearAccountButton = (ImageView) activity.findViewById(R.id.clear_account);
		clearAccountButton.setOnClickListener(clickListener);

		clearPasswordButton = (ImageView) activity
				.findViewById(R.id.clear_password);
		clearPasswordButton.setOnClickListener(clickListener);

		accountInput = (EditText) activity.findViewById(R.id.account);
		accountInput.addTextChangedListener(accountWatcher);
		passwordInput = (EditText) activity.findViewById(R.id.password);
		passwordInput.addTextChangedListener(passwordWatcher);

		// 调试模式
		TextView title = (TextView) activity.findViewById(R.id.title);
		title.setOnLongClickListener(new DebugLongClickListener(this));
		
		if (cn.zenrevik.sing.context.Config.getPersistence() != null){
			String uName = cn.zenrevik.sing.context.Config.getPersistence().lastUname;
			String pwd = cn.zenrevik.sing.context.Config.getPersistence().lastPwd;
			if (uName == null){
				uName = "";
			}
			if (pwd == null){
				pwd = "";
			}
			accountInput.setText(uName);
			passwordInput.setText(pwd);
		}else{
			accountInput.setText("");
			passwordInput.setText("");
		}

		loginButton = (Button) activity.findViewById(R.id.login);
		loginButton.setOnClickListener(clickListener);
		registerButton = (Button) activity.findViewById(R.id.register);
		registerButton.setOnClickListener(clickListener);
		
		View forgetButton = activity.findViewById(R.id.forget_password);
		forgetButton.setOnClickListener(clickListener);

		weiboLoginButton = (ImageView) activity.findViewById(R.id.btn_weibo);
		weiboLoginButton.setOnClickListener(clickListener);

		qqLoginButton = (ImageView) activity.findViewById(R.id.btn_qq);
		qqLoginButton.setOnClickListener(clickListener);

		errorText = (TextView) activity.findViewById(R.id.error);
		agreementCheckBox = (CheckBox)activity.findViewById(R.id.checkbox_agreement);
		activity.findViewById(R.id.btn_ks_agreement).setOnClickListener(clickListener);
		activity.findViewById(R.id.btn_privacy).setOnClickListener(clickListener);
	}

	// ### 错误提示相关

	final void showError(String errorCode) {
		// A non-null code is shown through the error_prompt format string, for example "7" for an
		// invalid platform token; null hides the line but keeps its space, since INVISIBLE is used
		// rather than GONE. Nothing happens when the layout has no error view.
		if (errorText != null) {
			if (errorCode != null) {
				// This local String shadows the errorText field, hence the explicit this. on the
				// view calls.
				String errorText = String.format(
						activity.getResources().getString(
								R.string.error_prompt), errorCode);
				this.errorText.setText(errorText);
				this.errorText.setVisibility(View.VISIBLE);
			} else {
				this.errorText.setVisibility(View.INVISIBLE);
			}
		}
	}

	// ### 社交帐号登录相关

	private ImageView weiboLoginButton;
	private ImageView qqLoginButton;
	
	/**
	 * The SDK is initialised before the platform lookup; a null platform shows code 3 for Weibo or
	 * 33 for QQ and logs platnull.
	 */
	final void loginWithPlatform(String platformName) {
		if (cn.zenrevik.framework.device.AppContext.getNetworkHelper() != null && !cn.zenrevik.framework.device.AppContext.getNetworkHelper().isNetworkAvailable()) {
			ToastUtils.showShortText("网络不通，请稍后再试");
			return;
		}
		ShareSDK.initSDK(activity);
		Platform platform = ShareSDK.getPlatform(platformName);
		if (platform == null) {
			if (loginType == 2) {
				this.showError("3");
			}
			else if (loginType == 3) {
				this.showError("33");
			}
			this.logEvent(platformName, "0", "0", "platnull");
			return;
		}
		
		// Any stored authorization is dropped before the validity check; a platform still valid
		// goes straight to the token request, and any other goes through authorize, whose outcome
		// reaches ShareActionListener.
		platform.removeAccount();
		ShareSDK.removeCookieOnAuthorize(true);
		if (platform.isValid()){
			this.loginWithToken(platform, platformName);
		}else{
			platform.setPlatformActionListener(new ShareActionListener(this,platformName));
			//回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
			platform.SSOSetting(false);
			//使用SSO授权，通过客户单授权
			platform.authorize();
		}
	}

	final void logEvent(String platformName, String stage, String status, String detail) {
		// The label joins the four parts with underscores: logEvent(name, "0", "0", "cancel")
		// sends name_0_0_cancel under the event KS_LOGIN.
		MobclickAgent.onEvent(activity, "KS_LOGIN", platformName+"_"+stage+"_"+status+"_"+detail);
	}
	
	/**
	 * Called directly from loginWithPlatform or later from ShareSuccessRunnable after
	 * authorization completes; it re-checks validity and shows code 7 when the platform is not
	 * valid.
	 */
	void loginWithToken(Platform platform, String platformName) {
		if (platform.isValid()) {
			String token = platform.getDb().getToken();
			long expires = platform.getDb().getExpiresIn();
			new LoginRequestTask(this, platformName,token, expires, 0)
					.requestLogin();
		}else{
			showError("7");
		}

	}
	
	private View.OnClickListener clickListener = new LoginClickListener(this);
	
	// ### 登陆网络请求

	final void handleLoginResponse(String response, String url) {
		// Dismissed first, so every outcome below, the exception path included, leaves no spinner
		// on screen.
		hideProgress();
		try {
			if (debugMode) {
				LogUtils.sendLog(activity, response + "\nmUrl" + url, null);
			}
			// A parse failure or a missing object here lands in the catch block, which may retry
			// through the TCP proxy.
			JSONObject jsonObject = JSON.parseObject(response);
			String result = jsonObject.getString("result");
			if ("succ".equalsIgnoreCase(result)) {
				TimeUtils.saveLoginTime();
				ToastUtils.showShortText("登录成功");

				showError(null);
				User user = new UserParser().parse(response);
				// The login type travels with the user as its source before the user is stored in
				// UserSession.
				user.source = loginType;
				UserSession.login(user);
				new UserLogic().sendUserInfoRequest(activity, user);
				updateLocation();
				
				if (loginType == 2) {
					this.logEvent(SinaWeibo.NAME, "1", "1", "success");
				}else if (loginType == 3) {
					this.logEvent(QQ.NAME, "1", "1", "success");
				}
				// Broadcasts the user change and closes the screen, so nothing should run on the
				// activity after this call.
				finishWithResult(user.nickname);
			} else if ("fail".equalsIgnoreCase(result)) {
				String message = jsonObject.getString("msg");
				if (message == null) {
					message = "登陆失败，请重新授权";
				}
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				// For platform logins the stored authorization is removed, so the next attempt
				// must authorize again; account logins skip this block.
				if (loginType == 2) {
					ShareSDK.initSDK(activity);
					Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
					platform.removeAccount();
					this.showError("11");
					this.logEvent(SinaWeibo.NAME, "1", "1", "fail_"+response);
				}
				else if (loginType == 3) {
					ShareSDK.initSDK(activity);
					Platform platform = ShareSDK.getPlatform(QQ.NAME);
					platform.removeAccount();
					this.showError("12");
					this.logEvent(QQ.NAME, "1", "1", "fail_"+response);
				}

				// Reports are tagged #1 here, #2 for other results and #3 for exceptions; the URL
				// goes through urlForLog before signParams, so the token value stays out of the
				// report.
				if (shouldReportError(message)) {
					LogUtils.sendLog(activity,
							NetworkRequestUtil.signParams(urlForLog(url)) + "#1"
									+ response, null);
				}
			} else {
				// Covers any result other than succ or fail, including a missing result field; the
				// whole response is appended to the error code.
				String message = jsonObject.getString("msg");
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				if (loginType == 2) {
					ShareSDK.initSDK(activity);
					Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
					platform.removeAccount();
					showError("92: "+response);
					this.logEvent(SinaWeibo.NAME, "1", "1", response);
				}
				else if (loginType == 3) {
					ShareSDK.initSDK(activity);
					Platform platform = ShareSDK.getPlatform(QQ.NAME);
					platform.removeAccount();
					showError("93: "+response);
					this.logEvent(QQ.NAME, "1", "1", response);
				}

				if (shouldReportError(message)) {
					LogUtils.sendLog(activity,
							NetworkRequestUtil.signParams(urlForLog(url)) + "#2"
									+ response, null);
				}
			}
		} catch (Exception e) {
			//记录下异常堆栈
			e.printStackTrace();
			String stackError = LogUtils.stackTraceToString(e);
			if (response != null && stackError != null && url != null){
				LogUtils.sendLog(activity, NetworkRequestUtil.signParams(urlForLog(url)) + "#3"
						+ response+stackError,
						null);
			}
			// A non-null url means this was the first attempt, so the same request is signed and
			// retried through KWTCPProxy; ProxyResultListener2 calls back with a null url, so a
			// second failure ends in the else branch instead of looping.
			if (url != null){
				KWTCPProxy.getInstance().request(
						NetworkRequestUtil.signParams(url),
						new ProxyResultListener2(this));
			}
			else{
				if (loginType == 2) {
					showError("142: "+e.getMessage()+response);
					this.logEvent(SinaWeibo.NAME, "1", "1", "excpetion_"+response);
				}
				else if (loginType == 3) {
					showError("132: "+e.getMessage()+response);
					this.logEvent(QQ.NAME, "1", "1", "excpetion_"+response);
				}
				ToastUtils.showShortText("登录异常");
			}
		}
	}

	/** The sign-in address without its access token, for the failure log. */
	private static String urlForLog(String url) {
		// Keeps the parameter name and drops its value: a=1&access_token=abc&b=2 becomes
		// a=1&access_token=&b=2, and null stays null.
		return url == null ? null : url.replaceAll("access_token=[^&]*", "access_token=");
	}

	// ### 登陆后更新Location有关的信息

	boolean debugMode;

	private LocationUtil.GetLBSSuccListener locationListener = new LocationSuccListener(this);
	
	BDLocation location;
	
	final void updateLocation() {
		// Without a fix the upload is skipped, and this class does not try again later; b() and
		// c() are sent as lat and lon, and i() as the province text.
		if (this.location != null) {
			uploadCoordinates(this.location.b() + "", this.location.c() + "");
			uploadProvince(this.location.i());
		}
	}

	private void uploadProvince(String province) {
		User user = UserSession.getUser();
		// Returns when no user is logged in, the province text is empty, or the user already has a
		// region; an empty or "0" provinceID counts as no region, so "0" proceeds and "12"
		// returns.
		if (user == null || TextUtils.isEmpty(province)
				|| !(TextUtils.isEmpty(user.provinceID) || user
						.provinceID.equals("0"))) {
			return;
		}
		List<List<Province>> localProvinces = cn.zenrevik.sing.util.ProvinceLoader.loadProvinces();
		Province p = cn.zenrevik.sing.util.ProvinceLoader.findProvince(localProvinces,
				province);
		// When the text matches no loaded province, nothing is sent.
		if (p != null) {
			Logger.info(logTag,
					"上传地理位置成功："
							+ p.getId());
			NetworkRequestUtil.getAsync(
					cn.zenrevik.sing.util.KsingUrls.buildUpdateUserRegionUrl(UserSession.getUid(), 
							UserSession.getSid(), p.getId()), this.activity, new ProvinceSaveCallback(this, user, p));
		}
	}

	final void uploadCoordinates(String lat, String lon) {
		NetworkRequestUtil.getAsync(
				cn.zenrevik.sing.util.KsingUrls.buildUserLbsLocateUrl(UserSession.getUid(),
						UserSession.getSid(), lat, lon), this.activity, new LocationUploadCallback(this, lat, lon));
	}

	// ### 登陆结束后操作

	final void finishWithResult(String nickname) {
		
		// The broadcast goes out before setResult and finish, so listeners learn of the new user
		// as this screen closes; the caller gets result code 13 with a nickname extra.
		Intent intent = new Intent();
		intent.setAction("cn.zenrevik.sing.user.change");
		activity.sendBroadcast(intent);
		
		Intent data = new Intent();
		data.putExtra("nickname", nickname);
		activity.setResult(13, data);
		activity.finish();
	}

	// ### 进度显示相关

	private ProgressDialog progressDialog = null;

	final void showProgress() {
		// A dialog is only shown on a live activity, since showing one on a finishing or destroyed
		// activity fails.
		if (activity != null && !activity.isFinishing() && !activity.destroyed) {
			// Built once and reused; the back key cancels it, but touches outside it do not.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage("正在登录中");
			}
			progressDialog.show();
		}
	}

	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// ### 登陆请求

	int retryCount = 0;

	public void login(String account, String password) {
		new LoginRequestCallback(this, account, password, 0)
				.sendLoginRequest();
	}

	// ### 文本输入监听

	private TextWatcher accountWatcher = new AccountInputWatcher(this);
	private TextWatcher passwordWatcher = new PasswordInputWatcher(this);
	private ImageView clearPasswordButton;
	private ImageView clearAccountButton;

	// ### 判断输入内容

	final boolean validateInput() {
		// Checks run in order and stop at the first failure with an alert: empty account, empty
		// password, then a trimmed password length outside 6 to 16. For example "  abc12 " trims
		// to 5 characters and is rejected.
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		boolean result = false;
		if (this.isEmpty(account)) {
			this.showAlert("请输入账号");
		} else if (this.isEmpty(password)) {
			this.showAlert("请输入密码");
		}
		else if (password.trim().length() < 6 || password.trim().length() > 16){
			this.showAlert("请输入6-16位密码");
		} else {
			result = true;
		}
		return result;
	}

	public boolean isEmpty(String str) {
		return str == null || TextUtils.isEmpty(str.trim());
	}

	public void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		// Prefixing "" turns a null message into the text null instead of passing null.
		builder.setMessage("" + message);
		builder.setCancelable(true);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	void setClearAccountEnabled(boolean paramBoolean) {
		if (paramBoolean) {
			this.clearAccountButton.setVisibility(View.VISIBLE);
			this.clearAccountButton.setClickable(true);
		} else {
			this.clearAccountButton.setVisibility(View.GONE);
			this.clearAccountButton.setClickable(false);
		}
	}

	void setClearPasswordEnabled(boolean paramBoolean) {
		if (paramBoolean) {
			this.clearPasswordButton.setVisibility(View.VISIBLE);
			this.clearPasswordButton.setClickable(true);
		} else {
			this.clearPasswordButton.setVisibility(View.GONE);
			this.clearPasswordButton.setClickable(false);
		}
	}

	/*
	 * 密码不正确和用户名不存在的错误不上报
	 */
	final boolean shouldReportError(String paramString) {
		// A null message is always reported, as is any message that contains neither phrase.
		return paramString == null
				|| ((!paramString.contains("用户名不存在")) && (!paramString
						.contains("密码不正确")));
	}
	
}
