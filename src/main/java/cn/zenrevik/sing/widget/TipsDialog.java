/*
 * Builds one AlertDialog.Builder in the constructor with the title, message and two button labels,
 * attaching click listeners that are given this dialog. show() displays it, and subclasses
 * implement onConfirm and onCancel.
 */
package cn.zenrevik.sing.widget;

import android.app.AlertDialog;
import android.content.Context;

import cn.zenrevik.sing.R;

/**
 * Two-button tips dialog; subclasses decide what the buttons do.
 */
public abstract class TipsDialog {

	/** The action a tips dialog runs when confirmed. */
	public interface OnClickListener {
		void onClick();
	}

	private final AlertDialog.Builder builder;

	public TipsDialog(Context ctx, String title, String message, String cancel, String confirm) {
		builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
				.setNegativeButton(cancel, new CancelClickListener(this))
				.setPositiveButton(confirm, new ConfirmClickListener(this));
	}

	/** The tips before the first song sung; confirming them runs launcher. */
	public static void showFirstSingTips(Context ctx, OnClickListener launcher) {
		// The texts come from string resources, and the dialog is shown at once.
		new FirstSingTipsDialog(ctx, ctx.getString(R.string.prompt), ctx.getString(R.string.first_sing_tips),
				ctx.getString(R.string.cancel), ctx.getString(R.string.ok), launcher).show();
	}

	public void show() {
		// Builder.show() creates and shows a new dialog on each call.
		builder.show();
	}

	public abstract void onConfirm();

	public abstract void onCancel();
}
