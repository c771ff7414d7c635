/*
 * Stores the bound play service in MainActivity.playService and registers MainPlayStateListener on
 * it. MainClickListener skips play actions while playService is null.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenrevik.sing.service.PlayBinder;

/**
 * 服务连接回调
 * 
 * 
 */
class MainServiceConnection implements ServiceConnection {

	final MainActivity activity;

	MainServiceConnection(MainActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.playService = ((PlayBinder) service)
				.bindListener(null);
		// 绑定事件
		this.activity.playService
				.setMainListener(new MainPlayStateListener(this));
	}
}
