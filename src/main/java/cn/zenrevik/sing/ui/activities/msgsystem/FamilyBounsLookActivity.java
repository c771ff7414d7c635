package cn.zenrevik.sing.ui.activities.msgsystem;

import android.os.Bundle;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.TimeUtils;

import java.util.Date;

/**
 * 查看分红信息的详情
 */
public class FamilyBounsLookActivity extends BaseActivity {

	private TextView nickText;
	private TextView goldText;
	private TextView shellText;
	private TextView timeText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_bouns_look);
		bindViews();
		fillData();
		showTitleText("分红详细信息");
		initBackButton();
	}

	private void fillData() {
		nickText.setText(getIntent().getStringExtra("nick"));
		goldText.setText(getIntent().getStringExtra("gold"));
		shellText.setText(getIntent().getStringExtra("shell"));
		try{
			timeText.setText(TimeUtils.formatDate(new Date(Long.parseLong(getIntent().getStringExtra("tm")))));
		}catch(NumberFormatException e){}
	}

	private void bindViews() {
		nickText = (TextView)findViewById(R.id.nick_text);
		goldText = (TextView)findViewById(R.id.gold_text);
		shellText = (TextView)findViewById(R.id.shell_text);
		timeText = (TextView)findViewById(R.id.time_text);

	}
	
}
