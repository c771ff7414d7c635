/*
 * Forwards a successful response body to the activity's handleResponse with request type 2;
 * failures get only the base class's default handling.
 */
package cn.zenrevik.sing.ui.activities.family;

/**
 * Always passes the response on with request type 2, the dynamics tab.
 */
class DynamicsReloadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyHomeActivity activity;

    DynamicsReloadCallback(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        this.activity.handleResponse(response, 2);
    }
}
