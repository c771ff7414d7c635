package cn.zenrevik.framework.network;

import java.io.InputStream;
import java.util.Map;

/**
 * 网络内容提供者接口。
 *
 */
public interface Provider {

	
	/**
	 * 下载文件。
	 * @param urlPath 下载地址。
	 * @param startPos 开始写入文件的位置。
	 * @param endPos 完成写入文件的位置。
	 * @param bufferSize 输入文件时，每次读取的数据大小。
	 * @return 下载结果。
	 */
	public int download( String urlPath , long startPos , long endPos , int bufferSize );
	
	/**
	 * 重试下载文件。
	 * @param urlPath 下载地址。
	 * @param startPos 开始写入文件的位置。
	 * @param endPos 完成写入文件的位置。
	 * @param bufferSize 输入文件时，每次读取的数据大小。
	 * @return   int
	 */
	public int retryDownload(String urlPath, long startPos, long endPos,int bufferSize);
	
	/**
	 * 上传数据流。
	 * @param urlPath 上传地址。
	 * @param in 输入流。
	 * @param bufferSize 每次读取的数据流量。
	 * @return 上传返回状态。
	 */
	public String upload( String urlPath , Map<String,String> headers , InputStream in , int bufferSize );
	
	public void cancel();

}
