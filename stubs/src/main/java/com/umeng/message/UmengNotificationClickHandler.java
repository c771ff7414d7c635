// Stand-in for Umeng push's UmengNotificationClickHandler: handles a click on a pushed
// notification with a custom action (nothing by default).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
