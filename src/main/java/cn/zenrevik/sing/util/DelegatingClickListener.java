/*
 * Dialog click listener that forwards every click, with the same dialog and button index, to the
 * listener given at construction.
 */
package cn.zenrevik.sing.util;

import android.content.DialogInterface;

final class DelegatingClickListener implements DialogInterface.OnClickListener {
	final DialogInterface.OnClickListener listener;
	
	DelegatingClickListener(DialogInterface.OnClickListener delegator) {
		this.listener = delegator;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.onClick(dialog, which);
	}

}
