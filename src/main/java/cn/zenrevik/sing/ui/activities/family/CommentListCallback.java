/*
 * Passes a non-empty comment-list response body to FamilyCommentActivity.onCommentsLoaded. Empty
 * bodies and failures stop after the base handler runs, so the shown list stays as it was.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;

class CommentListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyCommentActivity activity;

    CommentListCallback(FamilyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (!TextUtils.isEmpty(content)) {
            activity.onCommentsLoaded(content);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
