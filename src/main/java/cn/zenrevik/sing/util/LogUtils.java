/*
 * Sends log strings to a remote endpoint by HTTP GET, URL-encoding the text into a "url"
 * parameter; sendLog writes to a local file instead when there is no network. sendLogEnabled is
 * shared with LogConfigCallback, so a server reply can stop all later sends in the process.
 * stackTraceToString turns a Throwable into text for these calls.
 */
package cn.zenrevik.sing.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.zenrevik.framework.storage.FileUtils;

public final class LogUtils {
	/**
	 * Package-private so LogConfigCallback can change it; it starts true, and both send methods
	 * return without doing anything while it is false.
	 */
	static boolean sendLogEnabled = true;

	/**
	 * One shared handler instance, used whenever a caller passes null.
	 */
	private static AsyncHttpResponseHandler defaultCallback = new LogConfigCallback();

	public static void sendLog(Context context, String string, AsyncHttpResponseHandler jsonHttpResponseHandler) {
		if (context != null && string != null && sendLogEnabled) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				RequestParams param = new RequestParams();
				String tmp;
				try {
					tmp = URLEncoder.encode(string, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// The one-argument encode uses the platform default charset.
					tmp = URLEncoder.encode(string);
					e.printStackTrace();
				}
				param.put("url", tmp);
				AsyncHttpClient client = new AsyncHttpClient();
				client.get("http://logs.example/ksong/log_android.html", param, jsonHttpResponseHandler == null ? defaultCallback : jsonHttpResponseHandler);
			} else {
				// 写入到本地
				writeErrorLog(string);
			}
		}
	}

	/**
	 * Same as sendLog but with no Context, so there is no network check and no local fallback.
	 */
	public static void sendRemoteLog(String string, AsyncHttpResponseHandler jsonHttpResponseHandler) {
		if (string != null && sendLogEnabled) {
			RequestParams param = new RequestParams();
			String tmp;
			try {
				tmp = URLEncoder.encode(string, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				tmp = URLEncoder.encode(string);
				e.printStackTrace();
			}
			param.put("url", tmp);
			AsyncHttpClient client = new AsyncHttpClient();
			client.get("http://logs.example/ksong/log_android.html", param, jsonHttpResponseHandler == null ? defaultCallback : jsonHttpResponseHandler);
		}
	}

	public static void writeErrorLog(String url) {
		// FileOutputStream opens without append, so each call replaces the file and only the
		// latest string is kept; failures are only printed.
		File file = new File(FileUtils.getLogDir(), "kwsing_phone_error_log.txt");
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(url.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null for null input, otherwise the printed stack trace, or toString() if printing
	 * wrote nothing.
	 */
	public static String stackTraceToString(Throwable throwable) {

		if (throwable == null) {

			return null;

		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		PrintStream printStream = new PrintStream(baos);

		throwable.printStackTrace(printStream);

		if (baos.size() <= 0) {

			return throwable.toString();

		} else {

			return baos.toString();

		}

	}

}
