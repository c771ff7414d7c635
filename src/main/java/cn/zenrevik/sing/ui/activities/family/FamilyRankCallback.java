/*
 * Response handler that passes the raw body of a successful request to the fragment's
 * parseMyFamily; failures keep the library's default handling.
 */
package cn.zenrevik.sing.ui.activities.family;

class FamilyRankCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyRankFragment fragment;

    FamilyRankCallback(FamilyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int i, String s) {
        //解析我的家族
        fragment.parseMyFamily(s);
    }
}
