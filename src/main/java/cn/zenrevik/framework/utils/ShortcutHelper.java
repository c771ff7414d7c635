/*
 * Adds and removes a home-screen launcher shortcut for one activity of this app by broadcasting
 * the launcher's install and uninstall intents, named by the app name string resource.
 * createShortcut first asks the launcher's favorites provider whether a shortcut with that title
 * exists and stops if so. Otherwise it broadcasts a removal for the same name and target, then
 * broadcasts the install.
 */
package cn.zenrevik.framework.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import cn.zenrevik.framework.log.Logger;

public class ShortcutHelper {
	private Context context;
	private String activityClassName;
	private int appNameResId;
	private int iconResId;

	public ShortcutHelper(Context context, int appNameResId, int iconResId,
			String activityClassName) {
		this.context = context;
		this.appNameResId = appNameResId;
		this.iconResId = iconResId;
		this.activityClassName = activityClassName;
	}

	public void createShortcut() {
		Logger.debug("SysUtils", "create shortcut");

		if (shortcutExists()) {
			Logger.info("SysUtils", "shortcut already created!");

			return;
		}

		// 1、移除已存在快捷方式
		removeShortcut();

		// 2、建立要启动的意图
		Intent shortcutIntent = new Intent();
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The target is the app's package plus the activity class name given to the constructor.
		shortcutIntent.setComponent(new ComponentName(context.getPackageName(),
				activityClassName));

		// 3、建立快捷方式Intent
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context
				.getString(appNameResId));
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconResId));

		// 不允许重复创建
		intent.putExtra("duplicate", false);

		context.sendBroadcast(intent);
	}

	/**
	 * 是否存在快捷方式
	 */
	private boolean shortcutExists() {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri
				.parse("content://com.android.launcher.settings/favorites?notify=true");

		Cursor cursor = null;
		try {
			// Matches the title column against the app name. Any failure, such as the provider
			// being absent or inaccessible, makes this report false, so a shortcut gets created.
			cursor = resolver.query(uri, null, "title=?",
					new String[] { context.getString(appNameResId) }, null);
			cursor.moveToFirst();

			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return false;
	}

	/**
	 * 移除快捷方式
	 */
	public void removeShortcut() {
		// 1、建立要移除的意图
		Intent shortcutIntent = new Intent();
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.setComponent(new ComponentName(context.getPackageName(),
				activityClassName));

		// 2、建立移除快捷方式Intent
		Intent intent = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context
				.getString(appNameResId));
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		context.sendBroadcast(intent);
	}

}
