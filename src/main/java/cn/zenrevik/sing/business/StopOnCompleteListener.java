/*
 * Accompaniment listener from prepareAll: on Complete it calls the owner's stop with the stored
 * work name, which stops players and recorder and saves the recording if it is not already saved;
 * other states are ignored.
 */
package cn.zenrevik.sing.business;

import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class StopOnCompleteListener implements OnStateChangedListener {
	final AccompanimentBusiness owner;
	final String workName;

	StopOnCompleteListener(AccompanimentBusiness business,
			String workName) {
		this.owner = business;
		this.workName = workName;
	}

	@Override
	public void onStateChanged(PlayerState state) {
		if (state == PlayerState.Complete)
			this.owner.stop(this.workName);
	}
}
