/*
 * Callback with three empty hooks; a subclass overrides the ones it needs, and
 * StatusResponseHandler chooses between onResult and onAltResult.
 */
package cn.zenrevik.sing.logic;

public class ResultCallback {
	
	final UserLogic owner;
	
	public ResultCallback(UserLogic useLogic) {
		owner = useLogic;
	}

	public void onFinished(boolean succeeded) {
	}

	public void onAltResult(boolean succeeded, String errMsg) {
	}
	
	public void onResult(boolean succeeded, String errMsg) {
	}

}
