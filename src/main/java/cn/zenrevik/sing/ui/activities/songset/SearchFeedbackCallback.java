/*
 * Drives the feedback submit screen through one HTTP request. The submit button is disabled at
 * start. A success hides the progress bar, shows a thank-you toast and closes the activity. A
 * failure hides the progress bar and enables the button again so the user can retry.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

import cn.zenrevik.sing.util.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Overrides AsyncHttpResponseHandler; the UI changes below depend on which of its callbacks runs.
 */
class SearchFeedbackCallback extends AsyncHttpResponseHandler {
	SearchFeedbackActivity activity;

	SearchFeedbackCallback(SearchFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.submitButton.setClickable(false);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.progressBar.setVisibility(View.GONE);
		ToastUtils.showShortText("提交成功，感谢您的支持！");
		activity.finish();
	}

	@Override
	public void onFailure(Throwable arg0, String content) {
		super.onFailure(arg0, content);
		activity.progressBar.setVisibility(View.GONE);
		activity.submitButton.setClickable(true);
	}
}
