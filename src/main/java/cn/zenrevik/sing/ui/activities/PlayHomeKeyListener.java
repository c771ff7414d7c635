package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.ui.listener.HomeListener;

class PlayHomeKeyListener implements
		HomeListener.OnHomeKeyPressedListener {

	final PlayActivity activity;

	PlayHomeKeyListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHomePressed() {
		// Home leaves through releaseAndFinish, and a long press is ignored.
		this.activity.releaseAndFinish();
	}

	@Override
	public void onHomeLongPressed() {
	}
}
