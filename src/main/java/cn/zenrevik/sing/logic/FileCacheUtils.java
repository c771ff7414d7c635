/*
 * Wraps FileCache so that read failures come back as null after printing the stack trace, and so
 * that empty text is never written.
 */
package cn.zenrevik.sing.logic;

import android.text.TextUtils;

import cn.zenrevik.framework.cache.FileCache;

import java.io.IOException;

public class FileCacheUtils {

	/**
	 * 在缓存未过期的情况下读取
	 */
	public static String readFileIfFresh(String path, long freshLimit) {
		boolean isFresh;
		String json = null;
		// A stale or absent cache returns null without the file being read.
		isFresh = FileCache.isCacheFresh(path, freshLimit);
		if (isFresh) {
			try {
				json = FileCache.readCache(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	public static String readFile(String path) {
		String json = null;
		try {
			json = FileCache.readCache(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static boolean saveFile(String json, String path) {
		// Null or empty json reports false and leaves the file untouched.
		boolean ok = !TextUtils.isEmpty(json);
		if (ok) {
			ok = FileCache.writeFile(path, json);
		}
		return ok;
	}
}
