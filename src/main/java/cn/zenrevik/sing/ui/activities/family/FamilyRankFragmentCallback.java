/*
 * Drives one request for the family ranking list. The loading view appears on start only when the
 * fragment's needNetwork flag is set, and each reply either parses the ranking or shows an error.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;

/**
 * 家族排行请求回调
 */
class FamilyRankFragmentCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyRankFragment fragment;

    FamilyRankFragmentCallback(FamilyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (fragment.needNetwork) {
            fragment.showLoading();
        }
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);

        fragment.updateListView(true);

        if (fragment.needNetwork) {
            fragment.hideAll();
        }

        // A body is parsed when it starts with "{" or when the adapter already holds families; an
        // empty body always shows the error text.
        if (!TextUtils.isEmpty(s)
                && (s.startsWith("{") || (fragment.rankAdapter != null && fragment.rankAdapter.getFamilies() != null))) {
            fragment.parseRank(s, false);
        } else {
            fragment.showError("数据异常，请重试");
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);

        // The error icon is shown only with needNetwork. updateListView gets false here and
        // true on a response.
        if (fragment.needNetwork) {
            fragment.showErrorIcon();
        }

        fragment.updateListView(false);
    }
}
