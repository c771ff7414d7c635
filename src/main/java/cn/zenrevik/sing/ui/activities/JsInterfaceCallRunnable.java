/*
 * Wraps one script string so that JavaScriptInterface.handleJS runs later, on whatever thread this
 * runnable is posted to.
 */
package cn.zenrevik.sing.ui.activities;

class JsInterfaceCallRunnable implements Runnable {

	final JavaScriptInterface jsInterface;
	
	final String script;
	
	JsInterfaceCallRunnable(JavaScriptInterface jsInterface,
			String script) {
		this.jsInterface = jsInterface;
		this.script = script;
	}

	@Override
	public void run() {
		jsInterface.handleJS(script);
	}

}
