/*
 * Implements the data callback with an empty body, so every buffer passed to it is dropped.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.logic.media.OnDataProcessListener;

class SingNoMusicDataListener implements OnDataProcessListener {

	final SingNoMusicActivity activity;

	SingNoMusicDataListener(SingNoMusicActivity paramSingNoMusicActivity) {
		this.activity = paramSingNoMusicActivity;
	}

	@Override
	public void onDataProcess(byte[] paramArrayOfByte) {
	}
}
