/*
 * Callback contract for prepared, error, progress and state-change events; the varargs forms let
 * one call report several tasks.
 */
package cn.zenrevik.framework.download;

public interface OnStateChangedListener {
	public void onPrepared(DownloadTask task);
	public void onError(int code,DownloadTask... task);
	public void onAdvance(Downloader downloader,DownloadTask task);
	public void onStateChange(DownloadTask... task);
}
