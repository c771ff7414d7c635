/*
 * Forwards each processed audio buffer from the accompaniment player to the lyric scorer, and
 * skips it when no scorer exists.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.logic.media.OnDataProcessListener;

class DataProcessListener implements OnDataProcessListener {
	final SingController controller;

	DataProcessListener(SingController controller) {
		this.controller = controller;
	}

	@Override
	public void onDataProcess(byte[] data) {
		if (controller.scorer != null) {
			controller.scorer.processData(data);
		}
	}
}
