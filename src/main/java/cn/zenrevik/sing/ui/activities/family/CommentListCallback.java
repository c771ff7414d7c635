package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;

/**
 * Passes only a non-empty body to onCommentsLoaded. Its other overrides change nothing in the
 * activity.
 */
class CommentListCallback extends com.b.a.a.f {
    final FamilyCommentActivity activity;

    CommentListCallback(FamilyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(int statusCode, String content) {
        super.a(statusCode, content);
        if (!TextUtils.isEmpty(content)) {
            activity.onCommentsLoaded(content);
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
    }
}
