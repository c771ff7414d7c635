/*
 * Moves data over HTTP for the provider base class: download streams a response body, optionally
 * from a byte offset, into a reused buffer and hands each chunk to the download listener;
 * retryDownload does the same through the Apache HttpClient; upload posts an input stream and
 * returns the response body as a string. Each transfer starts with beginTask and ends in endTask,
 * which move the inherited state through 1 (started), 2 (connected) and 3 (transferring) back to 0
 * and toggle the lock-guarded downloading flag. cancel only raises the cancelled flag while a
 * transfer runs, and the loops poll it after each chunk through checkCancelled. The download paths
 * return integer codes: 0 success, -1 other failure, -2 no connection, -3 not found, -4 I/O error,
 * -5 cancelled, -6 offline, -8 protocol error.
 */
package cn.zenrevik.framework.network;

import android.os.Build;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.device.NetworkHelper;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.util.UrlUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.commons.io.IOUtils;

public class HttpProvider extends BaseProvider {
	/**
	 * Guards only the downloading flag; cancelled and the state are written without it.
	 */
	private final Object lock;

	/**
	 * True between beginTask and endTask; cancel reads it through isRunning, so a cancel made
	 * outside a transfer is ignored.
	 */
	private boolean downloading;

	/**
	 * Reset by beginTask, raised by cancel, polled by checkCancelled and read after the read loop
	 * to choose 0 or -5.
	 */
	private boolean cancelled;

	/**
	 * Allocated on the first transfer with that call's bufferSize and reused afterwards, so later
	 * bufferSize arguments have no effect.
	 */
	private byte[] buffer = null;

	/**
	 * 网络状态帮助类
	 */
	private NetworkHelper networkStatus = null;

	/**
	 * 构造函数
	 */
	public HttpProvider() {
		lock = new Object();
		downloading = false;
		cancelled = false;
		networkStatus = AppContext.getNetworkHelper();
	}

	/**
	 * 关闭当前的下载过程
	 */
	@Override
	public void cancel() {
		Logger.d("HttpProvider", "cancel");
		if (isRunning())
			cancelled = true;
	}

	private void beginTask() {
		// Clearing the flag first means a cancel left over from an earlier transfer cannot abort
		// this one.
		cancelled = false;
		setState(1);
		synchronized (lock) {
			downloading = true;
		}
	}

	private void endTask() {
		setState(0);
		synchronized (lock) {
			downloading = false;
		}
	}

	private boolean isRunning() {
		synchronized (lock) {
			return downloading;
		}
	}

	/**
	 * Holds the URL of the last download call or the signed URL built by upload; retryDownload
	 * does not update it.
	 */
	private String url = null;
	@Override
	public String buildUrl() {
		return url;
	}

	private boolean isChunked(HttpURLConnection conn) {
		boolean flag = false;
		// A missing header gives null, which equalsIgnoreCase treats as not chunked.
		String transfer = conn.getHeaderField("Transfer-Encoding");
		if ("chunked".equalsIgnoreCase(transfer)) {
			flag = true;
		}
		return flag;
	}

	@SuppressWarnings("resource")
	@Override
	public synchronized int download(String strUrl, long startPos, long realSize, int bufferSize) {
		Logger.i("HttpProvider", "download " + strUrl);

		int ret = -1;
		url = strUrl;
		beginTask();
		// Offline is detected before any connection is opened and reported as -6 to both
		// listeners.
		if (!networkStatus.isConnected()) {
			ret = -6;
			if (connectionListener != null)
				connectionListener.onFail(this);
			if (errorListener != null)
				errorListener.onError(this, -6, 0);
			endTask();
			return ret;
		}
		// openConnection turns every failure, including a failed connect, into null, which is
		// reported here as -2.
		HttpURLConnection conn = openConnection(strUrl, startPos, realSize);
		if (conn == null) {
			ret = -2;
			if (connectionListener != null)
				connectionListener.onFail(this);
			if (errorListener != null)
				errorListener.onError(this, -2, 0);
			endTask();
			return ret;
		}
		setState(2);
		if (null != connectionListener)
			connectionListener.onSuccess(this);
		BufferedInputStream buff_input_stream = null;
		try {
			setState(3);
			// getResponseCode blocks until the status line arrives, so this is where state 3
			// begins to mean waiting for data.
			int rescode = conn.getResponseCode();
			boolean rescodeRight = (rescode == HttpURLConnection.HTTP_OK || rescode == HttpURLConnection.HTTP_PARTIAL);
			if (!rescodeRight) {
				Logger.i("HttpProvider", "download failed, rescode = " + rescode);
				conn.disconnect();

				// 404 gives -3, 304 counts as success and calls onFinish without reading a body,
				// and any other status gives -1 with the status passed to the listener.
				if (rescode == HttpURLConnection.HTTP_NOT_FOUND) {
					ret = -3;
					if (errorListener != null)
						errorListener.onError(this, -3, rescode);
				} else if (rescode == HttpURLConnection.HTTP_NOT_MODIFIED) {
					ret = 0;
					if (downloadListener != null)
						downloadListener.onFinish(this);
				} else {
					ret = -1;
					if (errorListener != null)
						errorListener.onError(this, -1, rescode);
				}
				endTask();
				return ret;
			}
			// A 200 reply to a ranged request means the server sent the whole body, so the offset
			// is reset; for example a request from byte 5000 that gets 200 makes onStart receive
			// 0.
			if (rescode == 200)
				startPos = 0;
			Logger.v("HttpProvider", "connect rescode = " + rescode);
			buff_input_stream = new BufferedInputStream(conn.getInputStream());
		} catch (IOException e) {
			Logger.logException(e);
			conn.disconnect();
			// Failure to read the status or open the body stream returns -4 without calling the
			// error listener.
			ret = -4;
			endTask();
			return ret;
		}
		int totalLength = conn.getContentLength();
		Logger.i("HttpProvider", "totalLength=" + totalLength);
		// getContentLength is -1 when unknown; for chunked replies the Accept-Length header is
		// used instead, again -1 if absent.
		if (-1 == totalLength && isChunked(conn)) {
			totalLength = conn.getHeaderFieldInt("Accept-Length", -1);
			Logger.i("HttpProvider", "Accept-Length: " + totalLength);
		}

		if (null != downloadListener) {
			// A false result from onStart only reports -7; the transfer still goes on.
			if (!downloadListener.onStart(this, strUrl, (int) startPos, totalLength)) {
				if (null != errorListener)
					errorListener.onError(this, -7, 0);
			}
		}

		// Catches a cancel raised during connecting or inside onStart before any body byte is
		// read.
		if (checkCancelled(conn)) {
			ret = -5;
			return ret;
		}

		int curPos = (int) startPos;
		if (null == buffer) // buffer未被分配
			buffer = new byte[bufferSize];

		try {
			int len = 0;
			while (true) {
				len = buff_input_stream.read(buffer, 0, buffer.length);
				if (len == -1)
					break;
				if (null != downloadListener) {
					// A false result from onProcess requests cancellation, picked up by the check
					// just below; the current chunk has already been delivered.
					if (!downloadListener.onProcess(this, buffer, 0, len)) {
						cancel();
					}
				}
				// Counts bytes from startPos and is used only for the log line after the loop.
				curPos += len;
				if (checkCancelled(conn)) {
					ret = -5;
					return ret;
				}
				try {
					// If the thread is interrupted, the loop ends early and the transfer is
					// treated as cancelled.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// 被中断时结束读取
					Thread.currentThread().interrupt();
					// cancel works here because the task is still running; checkCancelled then
					// disconnects, calls onCancel and ends the task.
					cancel();
					checkCancelled(conn);
					ret = -5;
					return ret;
				}
			}
			Logger.d("HttpProvider", "curpos:" + curPos);
			// The loop leaves normally only at end of stream, so -5 here means cancel arrived
			// after the last check.
			if (!cancelled) {
				ret = 0;
			} else {
				ret = -5;
			}
		} catch (IOException e) {
			Logger.logException(e);
			// A read error returns -4 without calling the error listener.
			ret = -4;
			conn.disconnect();
			endTask();
			return ret;
		} finally {
			// Runs on every exit from the read loop, including the cancellation returns.
			try {
				buff_input_stream.close();
			} catch (IOException e) {
			}
		}
		conn.disconnect();

		if (null != downloadListener) {
			if (ret == 0)
				downloadListener.onFinish(this);
		}
		endTask();
		return ret;
	}

	@SuppressWarnings("resource")
	@Override
	public int retryDownload(String strUrl, long startPos, long realSize, int bufferSize) {
		int ret = -1;
		beginTask();
		if (!networkStatus.isConnected()) {
			ret = -6;
			if (connectionListener != null)
				connectionListener.onFail(this);
			if (errorListener != null)
				errorListener.onError(this, -6, 0);
			endTask();
			return ret;
		}

		HttpResponse response = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(strUrl);
		// Asking for identity encoding keeps the received bytes equal to the stored data, so byte
		// offsets stay valid.
		httpGet.addHeader("Accept-Encoding", "identity");
		// Example: startPos 1000 with realSize 500 sends bytes=1000-1499; with realSize 0 it sends
		// bytes=1000-; startPos 0 with realSize 0, or a negative startPos, sends no Range.
		if (startPos >= 0) {
			if (realSize <= 0) {
				if (startPos > 0)
					httpGet.addHeader("RANGE", "bytes=" + startPos + "-");
			} else {
				httpGet.addHeader("RANGE", "bytes=" + startPos + "-" + (startPos + realSize - 1));
			}
		}
		// Unlike download, state 2 and onSuccess are reported before the request is sent.
		setState(2);
		if (null != connectionListener)
			connectionListener.onSuccess(this);
		try {
			// execute sends the request and reads the status line; ClientProtocolException maps to
			// -8, any other IOException to -4.
			response = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			Logger.logException(e);
			ret = -8;
			if (errorListener != null)
				errorListener.onError(this, -8, 0);
			endTask();
			return ret;
		} catch (IOException e) {
			Logger.logException(e);
			ret = -4;
			if (errorListener != null) {
				if (networkStatus.isConnected()) {
					errorListener.onError(this, -80, 0);
				} else {
					errorListener.onError(this, -81, 0);
				}
			}
			endTask();
			return ret;
		}
		StatusLine statusLine = response.getStatusLine();
		if (statusLine == null) {
			ret = -1;
			if (connectionListener != null)
				connectionListener.onFail(this);
			if (errorListener != null)
				errorListener.onError(this, -1, 0);
			endTask();
			return ret;
		}
		int rescode = statusLine.getStatusCode();
		setState(3);
		BufferedInputStream buffInputStream = null;
		HttpEntity httpEntity;
		try {
			boolean rescodeRight = (rescode == HttpURLConnection.HTTP_OK || rescode == HttpURLConnection.HTTP_PARTIAL);
			if (!rescodeRight) {
				Logger.i("HttpProvider", "download failed, rescode = " + rescode);
				if (rescode == HttpURLConnection.HTTP_NOT_FOUND) {
					ret = -3;
					if (errorListener != null)
						errorListener.onError(this, -3, rescode);
				} else if (rescode == HttpURLConnection.HTTP_NOT_MODIFIED) {
					ret = 0;
					if (downloadListener != null)
						downloadListener.onFinish(this);
				} else {
					ret = -1;
					if (errorListener != null)
						errorListener.onError(this, -1, rescode);
				}
				endTask();
				return ret;
			}
			// Same reset as in download when the server ignores the Range header.
			if (rescode == 200)
				startPos = 0;
			httpEntity = response.getEntity();
			InputStream content = httpEntity.getContent();
			if (null == httpEntity || null == content) {
				ret = -1;
				if (connectionListener != null)
					connectionListener.onFail(this);
				if (errorListener != null)
					errorListener.onError(this, -1, 0);
				endTask();
				return ret;
			}

			Logger.v("HttpProvider", "connect rescode = " + rescode);
			buffInputStream = new BufferedInputStream(content);
		} catch (IOException e) {
			Logger.logException(e);
			ret = -4;
			if (errorListener != null) {
				if (networkStatus.isConnected()) {
					errorListener.onError(this, -44, 0);
				} else {
					errorListener.onError(this, -46, 0);
				}
			}
			endTask();
			return ret;
		}
		// The long length, -1 when unknown, is cast to int and only logged; this path never calls
		// onStart.
		int totalLength = (int) httpEntity.getContentLength();
		Logger.i("HttpProvider", "totalLength=" + totalLength);

		// There is no HttpURLConnection here, so cancellation only notifies the listener and ends
		// the task.
		if (checkCancelled(null)) {
			ret = -5;
			return ret;
		}

		int curPos = (int) startPos;
		if (null == buffer) // buffer未被分配
			buffer = new byte[bufferSize];

		try {
			int len = 0;
			while (true) {
				len = buffInputStream.read(buffer, 0, buffer.length);
				if (len == -1)
					break;
				if (null != downloadListener) {
					if (!downloadListener.onProcess(this, buffer, 0, len)) {
						cancel();
					}
				}
				curPos += len;
				if (checkCancelled(null)) {
					ret = -5;
					return ret;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// 被中断时结束读取
					Thread.currentThread().interrupt();
					cancel();
					checkCancelled(null);
					ret = -5;
					return ret;
				}
			}
			Logger.d("HttpProvider", "curpos:" + curPos);
			if (!cancelled) {
				ret = 0;
			} else {
				ret = -5;
			}
		} catch (IOException e) {
			Logger.logException(e);
			ret = -4;
			if (errorListener != null) {
				if (networkStatus.isConnected()) {
					errorListener.onError(this, -48, 0);
				} else {
					errorListener.onError(this, -50, 0);
				}
			}
		} finally {
			try {
				buffInputStream.close();
			} catch (IOException e) {
			}
		}

		if (null != downloadListener && ret == 0) {
			downloadListener.onFinish(this);
		}
		endTask();
		return ret;
	}

	@Override
	public synchronized String upload(String strUrl, Map<String, String> head, InputStream is, int bufferSize) {
		Logger.i("HttpProvider", "upload " + strUrl);
		String	phoneType =  Build.DEVICE;
		if (phoneType != null) {
			// Spaces are stripped from the device name before it becomes a query parameter.
			phoneType = phoneType.replaceAll(" ", "");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", AppContext.versionName);
		params.put("time", System.currentTimeMillis() + "");
		params.put("ver", AppContext.versionName);
		params.put("device_type", phoneType);
		params.put("app_key", AppContext.deviceId);

		strUrl = UrlUtils.appendParams(strUrl, params);
		// signUrl runs on the URL that already carries the added parameters.
		strUrl = UrlUtils.signUrl(strUrl);

		url = strUrl;
		String ret = null;
		beginTask();
		if (!networkStatus.isConnected()) {
			if (connectionListener != null)
				connectionListener.onFail(this);
			if (errorListener != null)
				errorListener.onError(this, -6, 0);
			endTask();
			if(lastAttempt){
				reportNetWorkError(String.valueOf(-2));
			}
			return ret;
		}
		// Offset 0 means HttpUtil adds no Range header.
		HttpURLConnection conn = HttpUtil.openWithProxy(strUrl, 0, networkStatus.getProxyAddress());
		if (conn == null) {
			if (connectionListener != null)
				connectionListener.onFail(this);
			if (errorListener != null)
				errorListener.onError(this, -2, 0);
			endTask();
			if(lastAttempt){
				reportNetWorkError("1: No conn");
			}
			return ret;
		}
		
		try {
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Accept-Encoding", "identity");
			String CONTENT_TYPE = "multipart/form-data";

			String BOUNDARY = "---------7d4a6d158c9";
			String aaa = CONTENT_TYPE + "; boundary=" + BOUNDARY;
			conn.setRequestProperty("Content-Type", aaa);
			// available() can throw IOException, which lands in the catch below and reports -1.
			Logger.i("HttpProvider", "is.available():" + is.available());
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestProperty("Connection", "Keep-Alive");
		} catch (Exception e) {
			conn.disconnect();
			if (errorListener != null)
				errorListener.onError(this, -1, 0);
			endTask();
			if(lastAttempt){
				reportNetWorkError("2: " + e.getMessage());
			}
			return null;
		}

		// Caller headers are applied after the defaults, so a caller entry with the same key
		// replaces the default value.
		if (head != null) {
			Iterator<Entry<String, String>> iter = head.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}

		try {
			// A connect failure reports -2; a timeout is reported to reportNetWorkError as "-2"
			// rather than with its message.
			conn.connect();
		} catch (IOException e) {
			if (connectionListener != null)
				connectionListener.onFail(this);
			if (errorListener != null)
				errorListener.onError(this, -2, 0);
			endTask();
			if(lastAttempt){
				if(e instanceof SocketTimeoutException){
					reportNetWorkError(String.valueOf(-2));
				}else{
					reportNetWorkError("3: " + e.getMessage());
				}
				
			}
			return null;
		}

		setState(2);
		if (null != connectionListener)
			connectionListener.onSuccess(this);
		try {
			if (null != downloadListener) {
				// onStart receives 0 and the stream's available() count as the total; a false
				// result cancels the upload.
				if (!downloadListener.onStart(this, strUrl, 0, is.available())) {
					cancel();
				}
			}

			if (checkCancelled(conn)) {
				if(lastAttempt){
					reportNetWorkError("4: " );
				}
				return ret;
			}

			setState(3);

			OutputStream out = conn.getOutputStream();
			if (null == buffer) // buffer未被分配
				buffer = new byte[bufferSize];

			int count = 0;
			// Each chunk goes to onProcess before it is written, so a chunk read after a cancel is
			// never sent.
			while ((count = is.read(buffer)) != -1) {
				if (null != downloadListener) {
					if (!downloadListener.onProcess(this, buffer, 0, count)) {
						cancel();
					}
				}
				if (checkCancelled(conn)) {
					if(lastAttempt){
						reportNetWorkError("5: " );
					}
					return ret;
				}
				Logger.d("HttpProvider", "buffer size : " + buffer.length + "    len: " + count);
				out.write(buffer, 0, count);
			}
			// Closing the output stream finishes the body before getResponseCode waits for the
			// reply.
			out.flush();
			out.close();

			int rescode = conn.getResponseCode();
			// Only 200 is accepted; 304 calls onFinish but still returns null, and 500 is reported
			// as -2.
			if (HttpURLConnection.HTTP_OK != rescode) {
				Logger.e("HttpProvider", "upload failed, rescode = " + rescode);
				conn.disconnect();
				if (rescode == HttpURLConnection.HTTP_NOT_FOUND) {
					if (errorListener != null)
						errorListener.onError(this, -3, rescode);
					if(lastAttempt){
						reportNetWorkError("6: " + String.valueOf(rescode));
					}
				} else if (rescode == HttpURLConnection.HTTP_NOT_MODIFIED) {
					if (downloadListener != null)
						downloadListener.onFinish(this);
					if(lastAttempt){
						reportNetWorkError("7: " + String.valueOf(rescode));
					}
				}else if (rescode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
					if (errorListener != null)
						errorListener.onError(this, -2, rescode);
					if(lastAttempt){
						reportNetWorkError("服务器繁忙，请稍后重试: " + String.valueOf(rescode));
					}
				} else {
					if (errorListener != null)
						errorListener.onError(this, -1, rescode);
					if(lastAttempt){
						reportNetWorkError("8: " + String.valueOf(rescode));
					}
				}
				endTask();
				return ret;
			}

			InputStream httpInputStream = conn.getInputStream();
			// The whole response body becomes the return value.
			ret = IOUtils.toString(httpInputStream);
			httpInputStream.close();

			// endTask runs before onFinish, so the listener sees the provider already idle.
			endTask();
			Logger.i("HttpProvider", "response: " + ret);
			if (null != downloadListener)
				downloadListener.onFinish(this);
		} catch (Exception e) {
			Logger.logException(e);
			if (errorListener != null)
				errorListener.onError(this, -4, 0);
			endTask();
			if(lastAttempt){
				if(e instanceof SocketTimeoutException){
					reportNetWorkError(String.valueOf(-2));
				}else{
					String des = e.getMessage();
					String name = e.getClass().getName();
					if(des == null){
						des = e.getLocalizedMessage();
					}
					reportNetWorkError("9: " + (des == null ? name : name + ": " + des));
				}
			}
		} finally {
			// Disconnects on every path past connect, including the returns inside the try.
			conn.disconnect();
		}
		return ret;
	}

	/**
	 * Returns true only after a cancel; it then disconnects, calls onCancel and ends the task, so
	 * callers just return.
	 */
	private boolean checkCancelled(HttpURLConnection conn) {
		if (cancelled) {
			if (null != conn)
				conn.disconnect();
			if (null != downloadListener)
				downloadListener.onCancel(this);
			endTask();
			return true;
		}
		return false;
	}

	/**
	 * Opens a connection through the configured proxy, sets the Range header with the same rules
	 * as retryDownload, and connects. setRequestProperty replaces the open-ended Range HttpUtil
	 * may have set, so a bounded range wins. Any connect failure becomes null after logging.
	 */
	private HttpURLConnection openConnection(String strUrl, long startPos, long realSize) {
		HttpURLConnection conn = HttpUtil.openWithProxy(strUrl, startPos, networkStatus.getProxyAddress());
		if (conn == null)
			return null;
		conn.setRequestProperty("Accept-Encoding", "identity");
		if (startPos >= 0) {
			if (realSize <= 0) {
				if (startPos > 0)
					conn.setRequestProperty("RANGE", "bytes=" + startPos + "-");
			} else {
				conn.setRequestProperty("RANGE", "bytes=" + startPos + "-" + (startPos + realSize - 1));
			}
		}

		try {
			conn.connect();
		} catch (Exception e) {
			Logger.logException(e);
			conn = null;
		}
		return conn;
	}	
}
