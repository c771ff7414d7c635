package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

import cn.zenrevik.sing.util.ToastUtils;

import com.b.a.a.f;

/**
 * Overrides f; the UI changes below depend on which of its callbacks runs.
 */
class SearchFeedbackCallback extends f {
	SearchFeedbackActivity activity;

	SearchFeedbackCallback(SearchFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		super.b();
		// Blocks repeat taps on submit; success closes the screen and failure re-enables the
		// button.
		activity.submitButton.setClickable(false);
	}

	@Override
	public void a(String content) {
		super.a(content);
		activity.progressBar.setVisibility(View.GONE);
		ToastUtils.showShortText("提交成功，感谢您的支持！");
		activity.finish();
	}

	@Override
	public void a(Throwable arg0, String content) {
		super.a(arg0, content);
		activity.progressBar.setVisibility(View.GONE);
		// Turned back on only here, so the user can retry after a failure.
		activity.submitButton.setClickable(true);
	}
}
