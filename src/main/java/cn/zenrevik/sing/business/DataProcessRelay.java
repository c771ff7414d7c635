/*
 * Forwards each data buffer from the review player to the data listener AudioReViewBusiness holds
 * at that moment, dropping it when none is set.
 */
package cn.zenrevik.sing.business;

import cn.zenrevik.sing.logic.media.OnDataProcessListener;

class DataProcessRelay implements OnDataProcessListener {
	final AudioReViewBusiness owner;

	DataProcessRelay(AudioReViewBusiness business) {
		this.owner = business;
	}

	@Override
	public void onDataProcess(byte[] data) {
		if (this.owner.dataProcessListener != null)
			this.owner.dataProcessListener.onDataProcess(data);
	}
}
