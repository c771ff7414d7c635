/*
 * Small file helpers for recursive delete, directory creation, whole-file byte writes and
 * appending to a crash log.
 */
package cn.zenrevik.sing.util;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.framework.storage.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

  /**
   * An empty or nonexistent path counts as success. Children are always deleted, the top entry
   * only when deleteSelf is true, so (dir, false) empties dir but keeps it. The first failure
   * returns false and leaves the remaining entries in place.
   */
  public static boolean deleteRecursive(String file, boolean deleteSelf) {
    if (TextUtils.isEmpty(file)) {
      return true;
    }
    File fileDir = new File(file);
    if (fileDir.exists()) {
      if (fileDir.isDirectory()) {
        String[] files = fileDir.list();
        if (files == null) {
          return true;
        }
        for (String fileName : files) {
          if (!deleteRecursive(file + File.separator + fileName, true)) {
            return false;
          }
        }
      }
      return !deleteSelf || fileDir.delete();
    } else {
      return true;
    }

  }

  public static boolean makeDirs(String dir) {
    File file = new File(dir);
    // True when the path is already a directory, else the result of mkdirs; a plain file at the
    // path gives false.
    return file.exists() && file.isDirectory() || file.mkdirs();
  }

  public static boolean writeBytes(File file, byte[] bytes) {
    try {
      // createNewFile keeps an existing file, and the stream then truncates it, so the bytes
      // replace its contents.
      file.createNewFile();
      FileOutputStream fos = new FileOutputStream(file);
      try {
        fos.write(bytes);
        return true;
      } finally {
        fos.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static void writeCrashLog(String log) {
    String filePath = StoragePaths.getPath("LOG", "crash.log");
    try {
      // Below API level 9 nothing is written; otherwise the log is appended with a separator
      // string after it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        FileOutputStream fos = new FileOutputStream(
                new File(filePath), true);
        org.apache.commons.io.IOUtils.write(log + "\n\r\n\r\n\r\n\r", fos);
        fos.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
