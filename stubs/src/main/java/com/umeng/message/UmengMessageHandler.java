// Stand-in for Umeng push's UmengMessageHandler: handles a pushed message (none by default).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
