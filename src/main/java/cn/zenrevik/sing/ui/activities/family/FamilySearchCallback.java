/*
 * Passes the body of a successful family list request to the activity's showSearchResult; start
 * and failure only run the library's default handling.
 */
package cn.zenrevik.sing.ui.activities.family;

/**
 * 搜索家族列表回调
 */
class FamilySearchCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilySearchActivity activity;

    FamilySearchCallback(FamilySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        activity.showSearchResult(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
    }
}
