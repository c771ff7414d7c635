/*
 * Phone-binding step where a number is entered. The next button is handled by
 * PhoneSendCodeListener. sendCode requests an SMS code for phoneNumber with type "2" and hands the
 * reply to SendCodeCallback. The back image closes the page through PhoneActivity2FinishListener.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

public class AccountPhoneActivity2 extends BaseActivity
{
	EditText phoneInput;
	String phoneNumber;
	String phoneKey;
	private TextView nextButton;
	private ImageView backView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_account_phone2);
		setupViews();
		
		nextButton.setOnClickListener(new PhoneSendCodeListener(this));
	}
	
	protected void sendCode()
	{
		// phoneNumber is sent as currently stored, so it must be assigned before this call.
		NetworkRequestUtil.getAsync(KsingUrls.buildSmsCodeUrl(phoneNumber, "2"), this, new SendCodeCallback(this));
	}
	
	private void setupViews()
	{
		phoneInput = (EditText) findViewById(R.id.account_phone_input);
		nextButton = (TextView) findViewById(R.id.account_next_bt);
		backView = (ImageView) findViewById(R.id.account_bind_back);
		backView.setOnClickListener(new PhoneActivity2FinishListener(this));
	}
	
}
