/*
 * Phone-binding step where the SMS code is entered. onCreate reads the "phone" and "time" extras,
 * sets up views, starts the countdown and says where the code was sent. Resend and submit share
 * PhoneCodeClickListener. verifyCode sends phone, key and code to the bind-mobile URL, and
 * PhoneBindCallback handles the reply.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

/**
 * 绑定手机输入验证码
 */
public class AccountPhoneActivity3 extends BaseActivity
{
	EditText codeInput;
	TextView submitButton;
	
	/**
	 * Created while the activity is constructed on the UI thread, so tasks posted to it run there.
	 */
	Handler handler = new Handler();
	Runnable countdownTask = new CountdownRunnable(this);
	
	private TextView resendButton, hintText;
	/**
	 * The countdown starts from 180; being package-private, it is reachable from
	 * CountdownRunnable, which receives this activity.
	 */
	int countdownSeconds = 180;
	String phoneValue, timeValue, keyValue;
	private View.OnClickListener clickListener = new PhoneCodeClickListener(this);
	private ImageView backView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_account_phone3);
		
		phoneValue = getIntent().getStringExtra("phone");
		timeValue = getIntent().getStringExtra("time");
		
		setupViews();
		// post queues the first countdown step, so it runs after onCreate returns with all views
		// assigned.
		handler.post(countdownTask);
		
		hintText.setText("短信验证码已经发送到手机" + phoneValue + "上，请输入短信中的验证内容.");
	}
	
	private void setupViews()
	{
		codeInput = (EditText) findViewById(R.id.account_phone_input2);
		
		resendButton = (TextView) findViewById(R.id.account_resend_bt);
		hintText = (TextView) findViewById(R.id.account_phone_hint2_bt);
		resendButton.setOnClickListener(clickListener);
		
		submitButton = (TextView) findViewById(R.id.account_submit_bt);
		submitButton.setOnClickListener(clickListener);
		backView = (ImageView) findViewById(R.id.account_bind_back);
		backView.setOnClickListener(new PhoneActivity3FinishListener(this));
	}
	
	final void verifyCode(String phone, String key, String code)
	{
		NetworkRequestUtil.getAsync(KsingUrls.buildBindMobileUrl(phone, key, code), this, new PhoneBindCallback(this));
	}
}
