/*
 * Timer task for recording without accompaniment: each run adds 1000 ms to the owner's position,
 * caps it at 900000 and reports it, so the first tick from -1000 reports 0.
 */
package cn.zenrevik.sing.business;

class PositionTickTask implements Runnable {
	final AccompanimentBusiness owner;

	PositionTickTask(AccompanimentBusiness business) {
		this.owner = business;
	}

	@Override
	public void run() {
		this.owner.position = this.owner.position + 1000;
		if (this.owner.position > 900000)
			this.owner.position = 900000;
		if (this.owner.positionChangedListener != null)
			this.owner.positionChangedListener.onPositionChanged(this.owner.position);
	}
}
