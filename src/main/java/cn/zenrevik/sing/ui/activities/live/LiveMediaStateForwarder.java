/*
 * Relays the engine's state changes to the owning LiveMediaPlayer's state listener, reading it on
 * each call so that a listener set after open still receives events.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class LiveMediaStateForwarder implements OnStateChangedListener {
	final LiveMediaPlayer owner;

	LiveMediaStateForwarder(LiveMediaPlayer owner) {
		this.owner = owner;
	}

	public void onStateChanged(PlayerState state) {
		if (this.owner.stateListener != null)
			this.owner.stateListener.onStateChanged(state);
	}
}
