/*
 * On Home, pauses the record controller unless recording has finished or a resume is already
 * pending. It then always sets pendingResume, so repeated presses do not pause again.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.ui.listener.HomeListener;

class SingRecordHomeListener implements HomeListener.OnHomeKeyPressedListener {

	final SingPermissionCallback host;

	SingRecordHomeListener(SingPermissionCallback paramSingPermissionCallback) {
		this.host = paramSingPermissionCallback;
	}

	@Override
	public void onHomeLongPressed() {
	}

	@Override
	public void onHomePressed() {
		if ((!this.host.activity.recordController.finished)
				&& (!this.host.activity.pendingResume))
			this.host.activity.recordController.pause();
		this.host.activity.pendingResume = true;
	}
}
