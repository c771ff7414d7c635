/*
 * Thread that saves a list of messages through MessageDao, so the database write happens off the
 * caller's thread once start() is called.
 */
package cn.zenrevik.sing.ui.activities;

import java.util.List;

import cn.zenrevik.sing.dao.MessageDao;

/**
 * 保存数据到数据库
 *
 *
 */
class MainListLoadThread extends Thread {
	final MainActivity activity;
	final List list;

	MainListLoadThread(MainActivity mainActivity, List messages) {
		this.activity = mainActivity;
		this.list = messages;
	}

	@Override
	public void run() {
		new MessageDao(this.activity).saveAll(this.list);
	}
}
