/*
 * Holds the one FileUtils layout for the process and answers key lookups from it.
 * createDirectories must run first, since every getter dereferences that layout. The path getters
 * are aliases that all end in getDir, and the storage checks all come down to whether external
 * storage is mounted.
 */
package cn.zenrevik.framework.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Looks up the directories of the layout given to createDirectories, by key.
 */
public class StoragePaths {
	private static FileUtils layout;

	/**
	 * Registers the layout's paths and creates every directory; true when all of them exist.
	 */
	public static boolean createDirectories(FileUtils fileUtils) {
		fileUtils.registerPaths();
		// Stored before the directories are made, so lookups work even when creating some of them
		// fails.
		layout = fileUtils;
		boolean ok = true;
		for (DirectoryHolder holder : fileUtils.paths.values()) {
			// An existing directory counts as success without calling mkdirs. One failure makes
			// the result false, but the loop still tries the rest.
			ok &= holder.dir.isDirectory() || holder.dir.mkdirs();
		}
		return ok;
	}

	public static File getDir(String key) {
		// An unknown key, or no layout yet, throws NullPointerException.
		return layout.paths.get(key).dir;
	}

	public static String getPath(String key) {
		return getDir(key).getAbsolutePath();
	}

	public static String getDirPath(String key) {
		return getPath(key);
	}

	public static String getDirectory(String key) {
		return getPath(key);
	}

	public static File getFile(String key, String name) {
		return new File(getDir(key), name);
	}

	public static String getPath(String key, String name) {
		return getFile(key, name).getAbsolutePath();
	}

	public static String getFilePath(String key, String name) {
		return getPath(key, name);
	}

	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasStorageCard() {
		return isAvailable();
	}

	public static boolean isSdCardAvailable() {
		return isAvailable();
	}

	/**
	 * Free bytes on external storage, 0 when it is not mounted.
	 */
	public static long getFreeSpace() {
		return isAvailable() ? Environment.getExternalStorageDirectory().getUsableSpace() : 0;
	}

	/**
	 * From Android 7 a content uri of the &lt;package&gt;.fileprovider FileProvider, before that a file uri.
	 */
	public static Uri getUriForFile(Context context, File file) {
		if (Build.VERSION.SDK_INT >= 24) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		}
		return Uri.fromFile(file);
	}
}
