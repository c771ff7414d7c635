/*
 * Maps integer ids to directory paths under external storage. Each path is built once, cached,
 * given a trailing separator, and its directory is created if missing. Data folders sit under
 * dataRoot, which is hidden with a leading dot unless a marker file exists in the storage root. Id
 * 1 is read from the system's vold.fstab mount table.
 */
package cn.zenrevik.sing.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public final class StorageDirs {

  /**
   * One slot per id from 0 to 26; any other id throws ArrayIndexOutOfBoundsException.
   */
  private static String[] dirCache = new String[27];

  private static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
  private static final String appDir = rootDir + "KuwoLive" + File.separator;
  /**
   * E.g. id 4 gives appDir + ".data/" without the marker file and appDir + "data/" with it; this
   * is decided once, when the class loads.
   */
  private static final String dataRoot = appDir + (new File(rootDir + File.separator + "kuwo.zhp").exists() ? "" : ".");

  public static String getDir(int directoryId) {

    String dir = dirCache[directoryId];

    if (dir == null) {
      // Ids in range but not listed below, such as 3, get "" and it is cached like any other
      // result.
      dir = "";
      switch (directoryId) {
        case 2:
          dir = appDir;
          break;
        case 4:
          dir = dataRoot + "data";
          break;
        case 6:
          dir = dataRoot + "codec";
          break;
        case 8:
          dir = dataRoot + "crash";
          break;
        case 9:
          dir = dataRoot + "temp";
          break;
        case 17:
          dir = rootDir + "Download";
          break;
        case 10:
          dir = dataRoot + "log";
          break;
        case 11:
          dir = dataRoot + "important";
          break;
        case 15:
          dir = appDir + File.separator + "welcome";
          break;
        case 16:
          dir = appDir + "picture";
          break;
        case 18:
          dir = dataRoot + "games";
          break;
        case 19:
          dir = dataRoot + "push";
          break;
        case 21:
          dir = appDir + "music";
          break;
        case 23:
          dir = appDir + "crashbak";
          break;
        case 26:
          dir = appDir + "mvDownload";
          break;
        case 24:
          dir = dataRoot + "database";
          break;
        case 12:
          dir = dataRoot + "setting";
          break;
        case 25:
          dir = dataRoot + "mvcache";
          break;
        case 0:
          dir = rootDir;
          break;
        case 1:
          ArrayList<String> mountPoints = null;
          try {
            mountPoints = readStorageMountPoints();
          } catch (IOException e) {
            e.printStackTrace();
            // Returns without caching, so the mount table is read again on the next call.
            return "";
          }
          // Uses the second dev_mount line, split on tabs, and takes its third field as the path;
          // fewer lines or fields give "".
          if( mountPoints!=null && mountPoints.size()>1) {
            String mountSDcard = mountPoints.get(1);
            String[] point = mountSDcard.split("\t");
            String path=(point.length>2 ? point[2] + File.separator : "");
            dir = path;
          }
          break;
      }

      if (!TextUtils.isEmpty(dir) && !dir.endsWith(File.separator)) {
        dir = dir + File.separator;
      }

      // Cached before the directory is made; a failed mkdirs is ignored and not retried.
      dirCache[directoryId] = dir;
      final File dirFile = new File(dir);
      if (!dirFile.exists()) {
        try {
          dirFile.mkdirs();
        } catch (Exception e) {
        }
      }
    }
    return dir;
  }

  private static ArrayList<String>readStorageMountPoints() throws IOException {
    // Keeps the dev_mount lines in file order; a missing file throws FileNotFoundException, which
    // getDir catches as an IOException.
    File file = new File(Environment.getRootDirectory().getAbsoluteFile()+File.separator+"etc"+File.separator+"vold.fstab");
    BufferedReader reader = new BufferedReader(new FileReader(file));
    ArrayList<String> rs = new ArrayList<String>();
    try{
      for(;;){
        String line = reader.readLine();
        if(line==null) break;
        if(line.startsWith("dev_mount")){
          rs.add(line);
        }
      }
    }finally{
      reader.close();
    }
    rs.trimToSize();
    return rs;
  }
}
