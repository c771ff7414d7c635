package cn.zenrevik.sing.widget;

import android.app.AlertDialog;
import android.content.Context;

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

	public void show() {
		builder.show();
	}

	public abstract void onConfirm();

	public abstract void onCancel();
}
