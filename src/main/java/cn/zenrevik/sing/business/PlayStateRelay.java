/*
 * Forwards review player state changes to AudioReViewBusiness's current listener. On Complete it
 * first writes Complete into the player's state field, so isPlaying and toggle already see the
 * finished state when the listener runs.
 */
package cn.zenrevik.sing.business;

import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class PlayStateRelay implements OnStateChangedListener {
	final AudioReViewBusiness owner;

	PlayStateRelay(AudioReViewBusiness business) {
		this.owner = business;
	}

	@Override
	public void onStateChanged(PlayerState state) {
		if ((state == PlayerState.Complete) && (this.owner.player != null))
			this.owner.player.state = PlayerState.Complete;
		if (this.owner.stateListener != null)
			this.owner.stateListener.onStateChanged(state);
	}
}
