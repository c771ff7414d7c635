/*
 * Request handler that remembers the latitude and longitude strings it was built with, so a failed
 * request still leads to retryUpload with the same coordinates; success keeps the base handler's
 * default behaviour.
 */
package cn.zenrevik.sing.ui.activities.record;

class LbsFallbackCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SingAddCoverActivity activity;
    final String latitude;
    final String longitude;

    LbsFallbackCallback(SingAddCoverActivity singaddcoveractivity, String latitude, String longitude) {
        super();
        this.activity = singaddcoveractivity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onFailure(Throwable e, String response) {
        super.onFailure(e, response);
        // On failure, retryUpload is called again with the stored values.
        activity.retryUpload(latitude, longitude);
    }
}
