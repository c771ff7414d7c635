package cn.zenrevik.sing.logic;

/**
 * Callback for an HTTP request: a start notice, then success with code and body, or failure.
 */
public interface HttpCallBack {
	public void onSuccess(int responseCode, String responseString);

	public void onFailure(String error, Throwable e);

	public void onStart();
}
