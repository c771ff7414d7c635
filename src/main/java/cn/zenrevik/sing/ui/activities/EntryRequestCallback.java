package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.ui.manager.UserSession;

import com.b.a.a.f;

class EntryRequestCallback extends f {
    final EntryActivity activity;
	
	EntryRequestCallback( EntryActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void a( int statusCode, String content )
	{
		super.a(statusCode, content);
		// The whole response body goes to the activity's handleResponse.
		activity.handleResponse(content);
	}
	
	@Override
	public void a( Throwable error, String content )
	{
		super.a(error, content);
		// A failed request is reported with the code "0", and the session is then logged out.
		activity.reportFailure(activity.requestUrl, "0", content);
		UserSession.logout();
	}
}
