/*
 * Runs on the UI thread to show error code 5, followed by the throwable's message when one was
 * passed.
 */
package cn.zenrevik.sing.login;

class ShareErrorRunnable implements Runnable {

	final ShareActionListener listener;
	
	final Throwable t;

	ShareErrorRunnable(ShareActionListener listener, Throwable t) {
		this.listener = listener;
		this.t = t;
	}

	@Override
	public void run() {
		if (t != null){
			listener.controller.showError("5: " + t.getMessage());
		}else{
			listener.controller.showError("5");
		}
	}
	
}
