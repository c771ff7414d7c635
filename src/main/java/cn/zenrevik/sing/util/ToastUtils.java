/*
 * Shows short or long toasts through one shared Toast, which is created lazily with
 * App.getInstance() or through init. Each new message replaces the text of that Toast rather than
 * queueing another. Null or empty text is ignored; resource ids are shown only when they are at
 * least -1.
 */
package cn.zenrevik.sing.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zenrevik.sing.context.App;

public class ToastUtils {

	/**
	 * Reused by every call; the duration is set each time because the call that created it may
	 * have used the other length.
	 */
	private static Toast toast;
	
	@SuppressLint("ShowToast")
	public static void init(Context context){
		if(toast==null)
			toast=Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public static void showShortText(String text) {
		if(!TextUtils.isEmpty(text)){
			if(toast==null)
				toast=Toast.makeText(App.getInstance(), "", Toast.LENGTH_SHORT);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setText(text);
			toast.show();
		}
		
	}
	
	public static void show(String text) { showShortText(text); }

	public static void show(int resId) { showShortRes(resId); }

	public static void showShortRes(int resId) {
		if(resId>=-1){
			if(toast==null)
				toast=Toast.makeText(App.getInstance(), "", Toast.LENGTH_SHORT);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setText(resId);
			toast.show();
		}
		
	}

	public static void showLongText(String text) {
		if(!TextUtils.isEmpty(text)){
			if(toast==null)
				toast=Toast.makeText(App.getInstance(), "", Toast.LENGTH_LONG);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setText(text);
			toast.show();
		}
		
	}

	public static void showLongRes(int resId) {
		if(resId>=-1){
			if(toast==null)
				toast=Toast.makeText(App.getInstance(), "", Toast.LENGTH_LONG);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setText(resId);
			toast.show();
		}
		
	}

}
