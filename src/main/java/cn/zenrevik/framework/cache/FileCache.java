/*
 * Reads and writes whole text files under the "CACHE" storage location resolved by StoragePaths,
 * and judges freshness from a file's last-modified time.
 */
package cn.zenrevik.framework.cache;

import cn.zenrevik.framework.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class FileCache {

    /**
     * 读文件
     */
    public static String readFile(File f) throws IOException {
        String s = null;
        try {
            FileInputStream fileinputstream = new FileInputStream(f);
            // Reads the entire stream into one string, decoding it with the platform default
            // charset.
            s = IOUtils.toString(fileinputstream);
            if (fileinputstream != null)
                fileinputstream.close();
        } catch (OutOfMemoryError outofmemoryerror) {
            // 内存不足时返回已读到的结果
        }
        return s;
    }

    /**
     * Overwrites the file; any exception yields false instead of propagating.
     */
    public static boolean writeFile(String path, String content) {
        File f = cacheFile(path);
        boolean isSuccess = false;
        //文件全部写入
        try {
            FileWriter writer = new FileWriter(f);
            writer.write(content);
            writer.flush();
            writer.close();
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        }

        return isSuccess;
    }

    public static String readCache(String path) throws IOException {
        File file = cacheFile(path);
        // A missing file returns null without throwing; read errors propagate as IOException.
        if (!file.exists())
            return null;
        else
            return readFile(file);
    }

    private static File cacheFile(String path) {
        return StoragePaths.getFile("CACHE", path);
    }

    private static String cachePath(String path) {
        return StoragePaths.getFilePath("CACHE", path);
    }

    private static boolean isExpired(File f, long cacheTime) {
        // The current time is truncated to whole seconds before subtracting: now 10,500 ms and
        // lastModified 4,000 give 6,000, which counts as expired for cacheTime 6,000 but fresh for
        // 6,001. A future modification time also counts as expired.
        long delt = System.currentTimeMillis() / 1000L * 1000L - f.lastModified();
        return delt < 0L || delt >= cacheTime;
    }

    public static boolean isCacheFresh(String path, long cacheTime) {
        return isFresh(cacheTime, cachePath(path), false);
    }

    public static boolean isFresh(long cacheTime, String path, boolean clear) {
        return isFresh(cacheTime, new File(path), clear);
    }

    /**
     * Missing files are never fresh; an expired file is deleted only when clear is true, so
     * isCacheFresh never deletes.
     */
    public static boolean isFresh(long cacheTime, File cacheFile, boolean clear) {
        if (!cacheFile.exists())
            return false;
        if (!isExpired(cacheFile, cacheTime))
            return true;
        if (clear)
            cacheFile.delete();
        return false;
    }
}
