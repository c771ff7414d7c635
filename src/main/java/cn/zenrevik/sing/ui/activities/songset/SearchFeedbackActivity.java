/*
 * A form for asking for a missing accompaniment: a song name, a singer name and a normal or live
 * version picked with radio buttons. Tapping submit checks both names. It then joins them with the
 * version as "song+singer+version", adds the user id and an app tag, and posts the form
 * asynchronously. SearchFeedbackCallback handles the reply.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

public class SearchFeedbackActivity extends BaseActivity implements
		View.OnClickListener {

	private RadioGroup typeGroup;
	private EditText songNameEdit;
	private EditText singerNameEdit;
	Button submitButton;

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_feedback_layout);

		initBackButton();
		showTitleText("伴奏反馈");

		setupViews();
	}

	private void setupViews() {
		typeGroup = (RadioGroup) this.findViewById(R.id.search_typegroup);
		songNameEdit = (EditText) this
				.findViewById(R.id.feedback_search_songnameedittext);
		singerNameEdit = (EditText) this
				.findViewById(R.id.feedback_search_singnameedittext);

		submitButton = (Button) this.findViewById(R.id.feedback_submit);
		progressBar = (ProgressBar) this
				.findViewById(R.id.feedback_list_loading);

		submitButton.setOnClickListener(this);
	}

	private void submitFeedback() {
		progressBar.setVisibility(View.VISIBLE);
		DialogUtils.inflateRelativeLayout(this);

		String songNameStr = songNameEdit.getText().toString().trim();
		String singNameStr = singerNameEdit.getText().toString().trim();
		// The strings are trimmed, so input made only of spaces counts as empty and gets a toast.
		if (TextUtils.isEmpty(songNameStr)) {
			ToastUtils.showShortText("您还没有输入歌曲名称哦");
			return;
		}

		if (TextUtils.isEmpty(singNameStr)) {
			ToastUtils.showShortText("您还没有输入歌手名称哦");
			return;
		}
		// Stays the normal version when no radio button is checked (getCheckedRadioButtonId
		// returns -1) or another id is checked.
		String version = "普通版";
		int radioId = typeGroup.getCheckedRadioButtonId();
		switch (radioId) {
		case R.id.feedback_search_normal_typeradio:
			version = "普通版";
			break;
		case R.id.feedback_search_live_typeradio:
			version = "live版";
			break;
		}

		// For example, song "A", singer "B" and the live button give "A+B+live版".
		String detailDes = songNameStr + "+" + singNameStr + "+" + version;
		String userId = UserSession.getUid();
		String userQq = "";
		// appName and versionName joined by underscores, followed by "_Song".
		String boxVersion = AppContext.appName + "_" + AppContext.versionName
				+ "_" + "Song";
		String userEnvi = "";
		String picName = "";

		// userQq, userEnvi and picName are always sent as empty strings.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("detailDes", detailDes);
		params.put("userQq", userQq);
		params.put("userId", userId);
		params.put("boxVersion", boxVersion);
		params.put("userEnvi", userEnvi);
		params.put("picName", picName);

		NetworkRequestUtil.postAsync("http://feedback.example:8080/ur/reflect/addInfo", params, this,
				new SearchFeedbackCallback(this));

	}

	@Override
	public void onClick(View v) {
		// Only the submit button's id is handled; other clicks do nothing.
		switch (v.getId()) {
		case R.id.feedback_submit:
			submitFeedback();
			break;
		}
	}

}
