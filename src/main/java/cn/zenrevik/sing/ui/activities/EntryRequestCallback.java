/*
 * Forwards the entry request's response body to the activity's handleResponse. On failure it
 * reports the activity's requestUrl with code "0" and the error body, then logs the user out.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.ui.manager.UserSession;

import com.loopj.android.http.AsyncHttpResponseHandler;

class EntryRequestCallback extends AsyncHttpResponseHandler {
    final EntryActivity activity;
	
	EntryRequestCallback( EntryActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess( int statusCode, String content )
	{
		super.onSuccess(statusCode, content);
		activity.handleResponse(content);
	}
	
	@Override
	public void onFailure( Throwable error, String content )
	{
		super.onFailure(error, content);
		activity.reportFailure(activity.requestUrl, "0", content);
		UserSession.logout();
	}
}
