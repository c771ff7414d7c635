/*
 * A tips dialog whose confirm action commits false under the is_first_sing preference key and then
 * calls the supplied listener; cancelling does nothing.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import cn.zenrevik.framework.prefs.SharedPrefs;

final class FirstSingTipsDialog extends TipsDialog {

	final TipsDialog.OnClickListener listener;
	
	FirstSingTipsDialog(Context ctx, String title, String message,
			String cancel, String confirm, TipsDialog.OnClickListener listener) {
		super(ctx, title, message, cancel, confirm);
		this.listener = listener;
	}
	
	@Override
	public void onConfirm() {
		SharedPrefs.putBoolean("is_first_sing", false).commit();
		listener.onClick();
	}

	@Override
	public void onCancel() {
	}
}
