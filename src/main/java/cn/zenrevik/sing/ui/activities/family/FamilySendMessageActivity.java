/*
 * Shows a compose screen for sending one message to every family member. onCreate finds the views,
 * sets the title and the send label, attaches FamilySendMessageClickListener to send and a text
 * watcher to the input, then sets up the back button. confirmSend shows a confirmation dialog; its
 * positive and negative buttons go to the confirm and cancel listeners.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;

/**
 * 群发家族消息
 */
public class FamilySendMessageActivity extends BaseActivity {

	TextView titleView;
	TextView sendButton;
	TextView wordCountView;
	EditText messageInput;

	String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messages_send);

		findViews();
		bindListeners();
		initBackButton();
	}

	private void bindListeners() {
		titleView.setText("群发家族消息");
		sendButton.setText("发送");
		sendButton.setOnClickListener(new FamilySendMessageClickListener(this));
		textWatcher = new FamilySendMessageTextWatcher(this);
		messageInput.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher;

	final void confirmSend() {
		// Showing a dialog for an activity that is already destroyed throws a window error, so the
		// dialog is skipped then.
		if (!isDestroyed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认向所有家族成员发送此消息？发送后将无法撤回。").setTitle("温馨提示");
			builder.setPositiveButton("确定", new FamilySendMessageConfirmListener(this));
			builder.setNegativeButton("取消", new FamilySendMessageCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.msg_title);
		// The title bar's right-hand button serves as the send button here and is made visible.
		sendButton = (TextView) findViewById (R.id.btn_right_search);
		sendButton.setVisibility(View.VISIBLE);
		wordCountView = (TextView) findViewById(R.id.word_count);

		messageInput = (EditText) findViewById(R.id.edit_message);
	}
}
