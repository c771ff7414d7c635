/*
 * Forwards each successful raw response to the activity's handleResponse, tagged with the request
 * type chosen at construction, so one class can serve several requests. Failures fall through to
 * the superclass's default handling.
 */
package cn.zenrevik.sing.ui.activities.family;

class FamilyHomeRequestCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyHomeActivity activity;
    final int requestType;

    FamilyHomeRequestCallback(FamilyHomeActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        this.activity.handleResponse(response, this.requestType);
    }
}
