/*
 * Creates HttpURLConnection objects, optionally through an HTTP proxy, applying the static
 * timeouts and an open-ended Range header when an offset is given; open is the shorthand with no
 * proxy and no offset.
 */
package cn.zenrevik.framework.network;

import cn.zenrevik.framework.log.Logger;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class HttpUtil {
	/**
	 * Retries cover only URL parsing and creating the connection object, since openConnection does
	 * not contact the server; 0 makes openWithProxy return null.
	 */
	public static int maxRetries = 2;

	public static final byte[] crlf = { 13, 10 };

	public static HttpURLConnection open(String url) {
		return openWithProxy(url, 0, null);
	}

	/**
	 * Milliseconds, read on each call: 8 seconds to connect and 30 seconds per read.
	 */
	public static int connectTimeout = 8000;

	public static int readTimeout = 30000;

	public static HttpURLConnection openWithProxy(String url, long startPos, InetSocketAddress proxyAddress) {
		if (url == null)
			throw new NullPointerException("parameter url is null!");
		HttpURLConnection conn = null;
		// The loop stops at the first created connection; after maxRetries failures null is
		// returned.
		for (int i = 0; i < maxRetries && conn == null; i++) {
			try {
				URL http_url = new URL(url);
				if (proxyAddress == null) {
					conn = (HttpURLConnection) http_url.openConnection();
				} else {
					Logger.i("HttpUtil", "proxy: " + proxyAddress);
					Proxy proxy = new Proxy(Proxy.Type.HTTP, proxyAddress);
					conn = (HttpURLConnection) http_url.openConnection(proxy);
					conn.setDoInput(true);
				}
				// Example: startPos 2048 adds bytes=2048-; 0 or negative adds nothing.
				if (startPos > 0) {
					conn.setRequestProperty("RANGE", "bytes=" + startPos + "-");
				}
				conn.setConnectTimeout(connectTimeout);
				conn.setReadTimeout(readTimeout);
			} catch (Exception e) {
				Logger.logException(e);
				conn = null;
			}
		}
		return conn;
	}
}
