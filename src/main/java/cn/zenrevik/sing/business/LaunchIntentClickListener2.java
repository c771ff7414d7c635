/*
 * Tips-dialog click handler that starts the stored Intent from the activity of the RecordSaver
 * given at construction, like LaunchIntentClickListener.
 */
package cn.zenrevik.sing.business;

import android.content.Intent;

import cn.zenrevik.sing.widget.TipsDialog;

class LaunchIntentClickListener2 implements TipsDialog.OnClickListener {
	final Intent intent;
	final RecordSaver owner;

	LaunchIntentClickListener2(RecordSaver saver, Intent intent) {
		this.owner = saver;
		this.intent = intent;
	}

	@Override
	public void onClick() {
		this.owner.activity.startActivity(this.intent);
	}
}
