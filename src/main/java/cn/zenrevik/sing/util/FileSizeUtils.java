/*
 * Adds up the byte sizes of two paths, each a file or a directory walked recursively, and formats
 * the total with one decimal and a B, KB or M suffix. A null path is skipped and a missing file
 * counts as zero.
 */
package cn.zenrevik.sing.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileSizeUtils {

	public static String formatTotalSize(String path1, String path2) {
		File cacheDir = null, apkDir = null;

		if(path1 != null)
			cacheDir = new File(path1);
		if(path2 != null)
			apkDir = new File(path2);

		// An exception stops the summing; whatever was added before it is still formatted.
		double size = 0;
		try {
			if(cacheDir != null) {
				if(cacheDir.isDirectory()) {
					size = getDirectorySize(cacheDir);
				} else {
					size = getFileSize(cacheDir);
				}
			}
			if(apkDir != null)
			{
				if(apkDir.isDirectory())
				{
					size += getDirectorySize(apkDir);
				}
				else
				{
					size += getFileSize(apkDir);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		DecimalFormat df = new DecimalFormat("0.0");
		String filesize = null;

		// Strict comparisons: 1536 bytes gives "1.5KB", while exactly 1048576 bytes stays in the
		// KB branch as "1024.0KB".
		if(size > 1048576.0) {
			filesize = df.format(size/1048576.0) + "M";
		} else if(size > 1024.0) {
			filesize = df.format(size/1024.0) + "KB";
		} else {
			filesize = df.format(size) + "B";
		}
		return filesize;
	}

	private static long getFileSize(File f) throws IOException {
		long size = 0;
		if (f.exists()) { 
			FileInputStream fis = new FileInputStream(f);  
			size = fis.available();
			fis.close();  
		}else{  
			// A missing path counts as 0 bytes.
			Log.e("获取文件大小", "文件不存在!");
		} 
		return size; 
	}

	/**
	 * Recurses into subdirectories and sums each file through getFileSize.
	 */
	private static long getDirectorySize(File f) throws IOException {  
		long size = 0;    
		File flist[] = f.listFiles();    
		for (int i = 0; i < flist.length; i++)    
		{    
			if (flist[i].isDirectory())    
			{    
				size = size + getDirectorySize(flist[i]);      
			} else {    
				size = size + getFileSize(flist[i]);      
			}    
		}     
		return size;   
	} 
}
