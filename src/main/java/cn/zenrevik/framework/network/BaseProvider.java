/*
 * An abstract base for network providers that leaves buildUrl, download, retryDownload, upload and
 * cancel to subclasses and wraps them in convenience calls. downloadFrom calls downloadRange,
 * which calls download with a 4096-byte buffer. uploadFile opens the named file and calls upload
 * once. uploadFileWithRetry repeats that upload and sets lastAttempt before each try. The static
 * urlPrefix and error observer are shared by every instance, so the most recent
 * setNetWorkErrorObserver call decides who receives reports from any provider.
 */
package cn.zenrevik.framework.network;

import android.util.Log;

import cn.zenrevik.framework.log.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络内容提供基类。
 * 实现网络上传和下载的基本接口。
 *
 */
public abstract class BaseProvider implements Provider {
	
	public static interface OnErrorListener{
		public void onError(BaseProvider provider,int totalLen,int sendLen);
	}
	public static interface OnConnectionListener
	{
		public void onSuccess( BaseProvider provider );
		public void onFail( BaseProvider provider );
	};
	public static interface OnDownloadListener
	{
		public boolean onStart( BaseProvider provider , String urlPath , int totalLength , int startPos );
		public boolean onProcess( BaseProvider provider , byte [] data , int dataStart , int dataLength );
		public void onFinish( BaseProvider provider  );
		public void onCancel( BaseProvider provider  );
	};
	
	/** 网络连接的状态状态。 */
	protected  int state = -1;
	/**
	 * Static, so it is shared by all providers; reportNetWorkError puts it in front of a non-null
	 * ip before passing the ip to the observer.
	 */
	public static String urlPrefix = "";
	
	//是否最后一次尝试上传
	protected boolean lastAttempt;
	/** 网络连接的状态变化回调。 */
	public OnConnectionListener connectionListener = null;
	/** 下载侦听，可以判断当前下载的状态变化以及获取已经写入的网络数据。 */
	public OnDownloadListener downloadListener = null;
	public OnErrorListener errorListener = null;
	protected static OnNetWorkErrorObserver networkErrorObserver;
	
	public interface OnNetWorkErrorObserver{
		public void onNetWorkError(String ip);
	}
	public static void setNetWorkErrorObserver(OnNetWorkErrorObserver observer){
		networkErrorObserver = observer;
	}
	
	/**
	 * Does nothing when no observer is set; a null ip is passed on without the prefix.
	 */
	public static void reportNetWorkError(String ip) {
		if(networkErrorObserver!=null) {
			if (ip != null) {
				ip = urlPrefix + ip;
			}
			networkErrorObserver.onNetWorkError(ip);
		}
	}
	/**
	 * 初始化连接状态。
	 */
	public BaseProvider()
	{
		state = 0;
	}
	/**
	 * 设置网络连接的状态。
	 * @param s 新的状态值。
	 */
	protected synchronized void setState(int s)
	{
		this.state = s;
	}
	/**
	 * 设置连接侦听类。
	 * @param l 网络连接侦听类对象。
	 */
	public void setConnectionListener( OnConnectionListener l )
	{
		this.connectionListener = l;
	}
	
	/**
	 * 设置下载侦听类。
	 * @param l 下载侦听类对象。
	 */
	public void setDownloadListener( OnDownloadListener l )
	{
		this.downloadListener = l;
	}
	
	/**
	 * 设置错误侦听类。
	 * @param l 错误侦听类对象。
	 */
	public void setErrorListener( OnErrorListener l )
	{
		this.errorListener = l;
	}
	/**
	 * 获取完整连接路径。
	 * @return String 完成连接路径。
	 */
	public abstract String buildUrl();
	/**
	 * Passes 0 as the end offset and leaves its meaning to the subclass's download.
	 */
	public int downloadFrom( String urlPath , long beginOff )
	{
		return this.downloadRange( urlPath , beginOff , 0 );
	}
	
	public int downloadRange( String urlPath , long beginOff , long endOff  )
	{
		return this.download( urlPath , beginOff , endOff , 4096 );
	}
	
	/**
	 * Returns the upload's result, or null when opening the file, uploading or closing throws,
	 * including OutOfMemoryError.
	 */
	public String uploadFile( String urlPath , String file  )
	{
		InputStream stream;
		String ret=null;
		try {
			stream = new FileInputStream( file );
			ret = this.upload( urlPath , null , stream , 4096 );
			stream.close();
		} catch (FileNotFoundException e) {
			Logger.logException(e);
			ret = null;
		} catch (IOException e) {
			Logger.logException(e);
			ret = null;
		} catch (Exception e) {
			Logger.logException(e);
			ret = null;
		} catch (OutOfMemoryError e) {
			ret = null;
		}
		return ret;
	}
	/**
	 * Loops until upload returns non-null or tryTimes attempts are used, so a tryTimes of zero or
	 * less returns null without trying. With tryTimes 3, attempts run at i = 0, 1 and 2, and
	 * lastAttempt is true only for i = 2.
	 */
	public String uploadFileWithRetry(String urlPath, String file, int tryTimes) {
		String ret = null;
		InputStream stream;
		int i = 0;
		while (i < tryTimes && ret == null) {
			try {
				if (i == tryTimes - 1) {// 最后一次尝试标记
					lastAttempt = true;
				} else {
					lastAttempt = false;
				}
				stream = new FileInputStream(file);
				ret = this.upload(urlPath, null, stream, 4096);				
				stream.close();
				if (ret == null) {
					// The two-second pause also follows the final failed attempt, just before the
					// loop ends.
					Thread.sleep(1000 * 2);
					Log.i("BaseProvider", "sleep2sec retry ==" + i);
				}
			} catch (FileNotFoundException e) {
				Logger.logException(e);
				// 文件不存在时不再重试
				i = tryTimes;
			} catch (Exception e) {
				Logger.logException(e);
			} catch (OutOfMemoryError e) {
				/**
				 * 如果重试有异常,则gc()回收资源 
				 * 
				 */
				System.gc();
				Log.i("BaseProvider", "OutOfMemoryError upload retry==" + i );
			} finally {
				Log.i("BaseProvider", "upload retry==" + i + ",,ret==" + ret);
				// This runs in finally, so an attempt that throws still counts toward tryTimes.
				i++;
			}
		}
		return ret;
	}	
}
