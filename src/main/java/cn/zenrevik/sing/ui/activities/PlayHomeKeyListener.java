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
		// Home leaves through exitActivity2, and a long press is ignored.
		this.activity.exitActivity2();
	}

	@Override
	public void onHomeLongPressed() {
	}
}
