/*
 * Registers and unregisters a HomeKeyReceiver for close-system-dialogs broadcasts on the given
 * context. Call setOnHomeKeyPressedListener first, because the receiver only exists after that and
 * startListening registers nothing before it.
 */
package cn.zenrevik.sing.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听
 */
public class HomeListener {
	private Context context;
	// 广播接收者
	private HomeKeyReceiver receiver;
	// 过滤器
	private IntentFilter filter;
	/**
	 * Package-private so HomeKeyReceiver can read it on each broadcast.
	 */
	OnHomeKeyPressedListener homeKeyListener;

	/**
	 * 实例化Home键监听类
	 */
	public HomeListener(Context context) {
		this.context = context;
		// 实例化过滤器并设置要过滤的广播
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * 设置按键监听
	 */
	public void setOnHomeKeyPressedListener(
			OnHomeKeyPressedListener listener) {
		this.homeKeyListener = listener;
		// Each call builds a fresh receiver, so call it before startListening, because
		// stopListening unregisters only the current receiver instance.
		receiver = new HomeKeyReceiver(this);
	}

	/**
	 * 开启监听，注册广播
	 */
	public void startListening() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 停止监听，注销广播
	 */
	public void stopListening() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * 回调接口
	 */
	public interface OnHomeKeyPressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

}
