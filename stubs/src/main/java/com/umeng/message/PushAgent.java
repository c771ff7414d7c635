// Stand-in for Umeng push's PushAgent: no push service; a message reaches the handlers only when a
// test hands one in (deliverMessage, clickNotification).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();
	private Context context;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;

	public static PushAgent getInstance(Context context) {
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** No service, so no service log to turn on. */
	public void setDebugMode(boolean debug) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/** Test-only: a custom message arrives, as the push service would hand it over. */
	public void deliverMessage(UMessage msg) {
		if (messageHandler != null) messageHandler.dealWithCustomMessage(context, msg);
	}

	/** Test-only: the user clicks a pushed notification with a custom action. */
	public void clickNotification(UMessage msg) {
		if (clickHandler != null) clickHandler.dealWithCustomAction(context, msg);
	}
}
