/*
 * Static helpers for toasts and AlertDialogs. Toasts use the context stored by setAppContext, so
 * that call must come first, and toastEnabled switches every toast off at once. The two
 * createAlertDialog methods share one listener among up to three buttons, which it tells apart by
 * the which argument, and return null when showing fails. The message dialogs are titled with
 * app_name and have one OK button.
 */
package cn.zenrevik.sing.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrevik.sing.R;

public class DialogUtils {
	private static Context appContext;

	public static boolean toastEnabled = true;

	/**
	 * Once a non-null context is stored, later calls are ignored.
	 */
	public static void setAppContext(Context context) {
		if(appContext == null)
			appContext = context;
	}

	/**
	 * Returns null without showing anything when toastEnabled is false.
	 */
	public static Toast showToastWithDuration(CharSequence text, boolean longDuration) {
		Toast toast = null;
		if(toastEnabled) {
			toast = Toast.makeText(appContext, text, 
				longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			toast.show();		
		}
		return toast;
	}

	public static Toast showToast(CharSequence text) {
		return showToastWithDuration(text, true);
	}

	/**
	 * A title id of 0 or below leaves the dialog untitled, and a button id of -1 omits that
	 * button; any exception from show() is swallowed and null returned.
	 */
	public static AlertDialog createAlertDialogWithResMessage(Context context, DialogInterface.OnClickListener listener, int title, int positiveButton, int neutralButton, int negativeButton, int message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		if (title > 0) {
			dialogBuilder.setTitle(title);
		}
		if (positiveButton != -1) {
			dialogBuilder.setPositiveButton(positiveButton, listener);
		}
		if (neutralButton != -1) {
			dialogBuilder.setNeutralButton(neutralButton, listener);
		}
		if (negativeButton != -1) {
			dialogBuilder.setNegativeButton(negativeButton, listener);
		}
		
		dialogBuilder.setMessage(message);
		AlertDialog dialog = null;
		try {
			dialog = dialogBuilder.show();
		} catch (Exception e) {
			// ignore 
		}
		return dialog;
	}

	/**
	 * Same button rules as the resource variant, but neither the back key nor an outside touch
	 * closes it, so a button must be pressed.
	 */
	public static AlertDialog createAlertDialogWithTextMessage(Context context, DialogInterface.OnClickListener listener, int title, int positiveButton, int neutralButton, int negativeButton, CharSequence message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		if (title > 0) {
			dialogBuilder.setTitle(title);
		}
		if (positiveButton != -1) {
			dialogBuilder.setPositiveButton(positiveButton, listener);
		}
		if (neutralButton != -1) {
			dialogBuilder.setNeutralButton(neutralButton, listener);
		}
		if (negativeButton != -1) {
			dialogBuilder.setNegativeButton(negativeButton, listener);
		}
		dialogBuilder.setMessage(message);
		
		AlertDialog dialog = null;
		try {
			dialog = dialogBuilder.create();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			
		} catch (Exception e) {
			dialog = null;
		}
		
		return dialog;
	}

	public static void showMessageDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_name)
			.setMessage(message)
			.setCancelable(true)
			.setPositiveButton(R.string.button_ok, new EmptyClickListener());
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * The listener is wrapped in a DelegatingClickListener, so it receives the OK click; the back
	 * key still cancels without calling it.
	 */
	public static void showMessageDialogWithListener(Context context, String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_name)
			.setMessage(message)
			.setCancelable(true)
			.setPositiveButton(R.string.button_ok, new DelegatingClickListener(listener));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The cast requires dialog_custom_style to have a RelativeLayout root, otherwise a
	 * ClassCastException follows.
	 */
	public static RelativeLayout inflateRelativeLayout(Context context) {
		return (RelativeLayout) View.inflate(context, R.layout.dialog_custom_style, null);
	}

}
