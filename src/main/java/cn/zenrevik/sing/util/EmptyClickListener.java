/*
 * Dialog click listener whose onClick ignores every click.
 */
package cn.zenrevik.sing.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
