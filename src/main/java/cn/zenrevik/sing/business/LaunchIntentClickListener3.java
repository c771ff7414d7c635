/*
 * Tips-dialog click handler that starts the stored Intent from the activity of the RecordSaver
 * given at construction, like the other two variants.
 */
package cn.zenrevik.sing.business;

import android.content.Intent;

import cn.zenrevik.sing.widget.TipsDialog;

class LaunchIntentClickListener3 implements TipsDialog.OnClickListener {
	final Intent intent;
	final RecordSaver owner;

	LaunchIntentClickListener3(RecordSaver saver, Intent intent) {
		this.owner = saver;
		this.intent = intent;
	}

	@Override
	public void onClick() {
		this.owner.activity.startActivity(this.intent);
	}
}
