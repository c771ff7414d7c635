package cn.zenrevik.sing.ui.activities.family;

/**
 * 关键词搜索结果回调
 */
class FamilySearchQueryCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilySearchActivity activity;

    FamilySearchQueryCallback(FamilySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgressDialog("正在搜索...");
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        // The dialog shown in onStart() is dismissed on both response paths, before the result is shown.
        activity.dismissProgressDialog();
        activity.showSearchResult(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.dismissProgressDialog();
    }
}
