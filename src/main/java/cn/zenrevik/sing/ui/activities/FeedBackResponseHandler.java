/*
 * Handles the HTTP callbacks of a feedback submission: it shows a toast for success or failure and
 * shows the activity's progress bar between start and finish. Only a successful response stores
 * activity.content in shared preferences under feedbackContentKey.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.util.ToastUtils;

class FeedBackResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final UserFeedBackActivity activity;

    FeedBackResponseHandler(final UserFeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String s) {
        ToastUtils.showShortText("提交成功");
        SharedPrefs
                .putString2(
                        UserFeedBackActivity.feedbackContentKey,
                        this.activity.content)
                .commit();
    }

    @Override
    public void onFailure(final Throwable throwable, final String s) {
        ToastUtils.showShortText("请重新提交");
    }

    @Override
    public void onStart() {
        // Only onStart() and onFinish() change the progress bar's visibility.
        this.activity.progressBar
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        this.activity.progressBar
                .setVisibility(View.INVISIBLE);
    }
}
