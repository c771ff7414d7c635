/*
 * Subclasses the HTTP response handler and overrides no callback, so every response gets the base
 * class's default handling; it only stores the activity.
 */
package cn.zenrevik.sing.ui.activities.live;

import com.loopj.android.http.AsyncHttpResponseHandler;

class EmptyResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;

    EmptyResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }
}
