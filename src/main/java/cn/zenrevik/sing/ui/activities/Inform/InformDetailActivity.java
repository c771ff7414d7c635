/*
 * Shows one notice passed in as intent extras. readExtras copies the title, id and content from
 * the extras, then the title goes to the title bar and the content to a text view.
 */
package cn.zenrevik.sing.ui.activities.Inform;

import android.os.Bundle;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;

public class InformDetailActivity extends BaseActivity {
	
	private TextView contentView;
	private String title;
	private String informId;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inform_detail);
		
		initBackButton();
		
		initViews3();
	}

	private void initViews3() {
		// readExtras must run first, because title and content stay unset until it does.
		readExtras();
		showTitleText(title);
		contentView = (TextView)findViewById(R.id.inform_detail_text);
		contentView.setText(this.content);
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			this.title = bundle.getString("title");
			this.informId = bundle.getString("id");
			this.content = bundle.getString("content");
			
			// Every newline is doubled so that paragraphs get a blank line between them; "a\nb"
			// becomes "a\n\nb".
			this.content = content.replaceAll("\n", "\n\n");
		}
	}
	
	
}
