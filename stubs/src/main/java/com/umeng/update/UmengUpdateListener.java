// Stand-in for Umeng update's UmengUpdateListener: receives the update check's answer.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse response);
}
