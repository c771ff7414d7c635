/*
 * First phone-binding step: shows the number from the "phone" intent extra, and the back image
 * closes the page through PhoneActivity1FinishListener. setupViews must run before the text is
 * set, because phoneText is only assigned there; a missing extra makes the label end in "null".
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;

/**
 * 绑定手机第一步
 */
public class AccountPhoneActivity1 extends BaseActivity
{
	private ImageView backView;
	private TextView phoneText;
	private TextView hintText;
	
	private String phone = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_account_phone1);
		
		phone = getIntent().getStringExtra("phone");
		setupViews();
		
		phoneText.setText("您的手机号:" + phone);
	}
	
	private void setupViews()
	{
		phoneText = (TextView) findViewById(R.id.account_phone1_bt);
		hintText = (TextView) findViewById(R.id.account_phone_hint1_bt);
		backView = (ImageView) findViewById(R.id.account_bind_back);
		backView.setOnClickListener(new PhoneActivity1FinishListener(this));
	}
}
