/*
 * Supplies the hint text for the processed screen's seek bars. The vocal and accompaniment bars
 * show their raw value. The sync bar calls updateSyncHint and gets an empty hint, and any other
 * bar also gets an empty hint.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.widget.HintSeekBar;

class SingProcessedHintListener implements HintSeekBar.OnSeekBarHintProgressChangeListener {

	final SingProcessedActivity activity;

	SingProcessedHintListener(SingProcessedActivity paramSingProcessedActivity) {
		this.activity = paramSingProcessedActivity;
	}

	@Override
	public String onHintTextChanged(HintSeekBar paramHintSeekBar, int paramInt) {
		String str = "";
		if (paramHintSeekBar == this.activity.vocalSeekBar) {
			str = String.valueOf(paramInt);
		} else if (paramHintSeekBar == this.activity.syncSeekBar) {
			this.activity.updateSyncHint(paramInt);
		} else if (paramHintSeekBar == this.activity.accompanimentSeekBar) {
			str = String.valueOf(paramInt);
		}
		return str;
	}
}
