/*
 * Registers a new user by phone. The user requests an SMS code, which starts a resend countdown
 * run by VerifyCodeTimer on handler; registerUser then submits the form, and its callback keeps
 * the phone and password. onRegisterSuccess broadcasts a user change, opens the profile editor and
 * closes both this screen and any open login screen.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.myhome.MyEditActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.LocationUtil.GetLBSSuccListener;
import cn.zenrevik.sing.util.NetworkRequestUtil;

public class RegisterActivity extends BaseActivity{
    EditText      phoneEdit;
    EditText   passwordEdit;
    EditText   nickEdit;
    EditText     confirmEdit;
    TextView      sendCodeButton;
    TextView    agreementText;
	private TextView        loginLink;
	private RelativeLayout   locationPanel;
	String        verifyCode;
	EditText codeEdit;
	CheckBox      agreeBox;
	LocationUtil locationUtil;
	/**
	 * Resend countdown state, starting at 60 seconds and advanced by countdownTask on handler.
	 */
	boolean             countingDown=false;
	int                    countdown=60;
	private View.OnClickListener clickListener;
	{
		clickListener=new RegisterClickListener(this);;
	}
	LocationUtil.GetLBSSuccListener  locationListener;
	{
		locationListener=new LocationSuccHandler(this);;
	}

	int countdownSeconds=0;
	Handler         handler=new Handler();
	Runnable countdownTask;
	{
			countdownTask=new VerifyCodeTimer(this);;
		}

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initBackButton();;
		showTitleText("注册");
		initViews5();
    }

	private void initViews5()
	{
		phoneEdit=(EditText)findViewById(R.id.register_phone);
		passwordEdit=(EditText)findViewById(R.id.new_password);
		nickEdit=(EditText)findViewById(R.id.register_name);
		confirmEdit=(EditText)findViewById(R.id.new_confirm);
		sendCodeButton=(TextView) findViewById(R.id.send_code);
		codeEdit=(EditText)findViewById(R.id.register_code);
		agreementText=(TextView) findViewById(R.id.register_agreement);
		loginLink=(TextView) findViewById(R.id.gotologin);
		loginLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);;
		locationPanel=(RelativeLayout) findViewById(R.id.registerlocation);
		locationPanel.setOnClickListener(clickListener);
		agreementText.setOnClickListener(clickListener);
		sendCodeButton.setOnClickListener(clickListener);
		agreeBox=(CheckBox) findViewById(R.id.chkagree);
		findViewById(R.id.registerbtn).setOnClickListener(clickListener);
		findViewById(R.id.tv_mail_privacy).setOnClickListener(clickListener);
	}

	final void sendVerifyCode(String mobile)
	{
		String url= KsingUrls.buildSmsCodeUrl(mobile, "0");
		NetworkRequestUtil.getAsync(url, this, new SendCodeCallback(this));
	}

	/**
	 * The URL combines the phone, the stored verifyCode field, the nickname, the code argument and
	 * the password; RegisterCallback keeps the phone and password.
	 */
	final void registerUser(String phone,String password,String nickName,String code)
	{
		NetworkRequestUtil.getAsync(KsingUrls.buildRegisterMobileUrl(phone, verifyCode, nickName, code, password), this, new RegisterCallback(this,phone,password));
	}

	public void loginUser(String phone, String password)
	{
		NetworkRequestUtil.getAsync(KsingUrls.buildLoginUrl(phone, password), this, new LoginResponseHandler(this, phone, password));
	}

	/**
	 * Built from the session uid and sid, so a login must have completed first.
	 */
	final void updateLocation(String userName,String password){
		NetworkRequestUtil.getAsync(KsingUrls.buildUserLbsLocateUrl(UserSession.getUid(), UserSession.getSid(), userName, password), this, new RegisterErrorHandler(this,userName,password));
	}

	/**
	 * The user-change broadcast goes out before the profile editor starts, and this activity
	 * finishes along with every LoginActivity instance.
	 */
	final void onRegisterSuccess()
	{

		Intent intent =new Intent();
		intent.setAction("cn.zenrevik.sing.user.change");
		sendBroadcast(intent);
		startActivity(new Intent(this, MyEditActivity.class));
		finish();
		getApp().finishActivitiesByName(LoginActivity.class.getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a pending countdown tick so the timer does not run against a destroyed activity.
		handler.removeCallbacks(countdownTask);
	}
}
