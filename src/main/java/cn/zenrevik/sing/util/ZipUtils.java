/*
 * Packs a file or a whole directory tree into a sibling archive named <name>.zip, and inflates
 * zlib-compressed bytes. zipFile opens the output chain of file, Adler-32 checksum, buffer and zip
 * stream, then lets addToZip recurse. Each entry is named by its path relative to the zipped
 * directory; a single file is stored under its own name.
 */
package cn.zenrevik.sing.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.zenrevik.framework.log.Logger;

public class ZipUtils
{
  public static void zipFile(File fileToZip)
    throws IOException
  {
     FileOutputStream fos = new FileOutputStream(fileToZip.getAbsoluteFile().getParent() + File.separator + fileToZip.getName() + ".zip");
     CheckedOutputStream csum = new CheckedOutputStream(fos, new Adler32());

     ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(csum));

     // A directory root gets "" so its entries read "sub/file" without the root's own name; names
     // are joined with File.separator.
     addToZip(fileToZip, zos, fileToZip.isDirectory() ? "" : fileToZip.getName());

     zos.flush();
     zos.close();
  }

  private static void addToZip(File fileToZip, ZipOutputStream zos, String path)
    throws IOException
  {
      if (fileToZip.isDirectory())
      {
     // An empty directory adds no entry.
     File[] files = fileToZip.listFiles();
    for (int i = 0; i < files.length; i++)
    {
                 // recursive call if folder
                 String prefix;
                 if (path.length() == 0)
                     prefix = "";
                 else
                     prefix = path + File.separator;

                 addToZip(files[i], zos, prefix + files[i].getName());
             }
         }
         else
         {
      InputStream is = new FileInputStream(fileToZip);

      ZipEntry ze = new ZipEntry(path);
      // The entry records the uncompressed size and modification time taken from the file.
      ze.setSize(fileToZip.length());
      ze.setTime(fileToZip.lastModified());

      zos.putNextEntry(ze);

      byte[] buffer = new byte[8192];
      int len;
      // Reads at most 1024 bytes per pass, although the buffer holds 8192.
      while ((len = is.read(buffer, 0, 1024)) != -1)
      {
        zos.write(buffer, 0, len);
      }

      zos.closeEntry();
      is.close();
      }
    }


    /**
     * Inflates from pos to the end of the array into a fixed output of len bytes, which is the
     * output size and not the input length. Output beyond len is not read, and short output leaves
     * trailing zeros, e.g. 40 inflated bytes with len=100 leave 60 zeros. Returns null on
     * DataFormatException.
     */
    public static byte[] inflateBytes(byte[] bytes, int pos, int len) {
      Inflater decompresser = new Inflater();
      decompresser.setInput(bytes, pos, bytes.length-pos);
      byte[] result = new byte[len];
      try {
        int resultLength = decompresser.inflate(result);
        Logger.log("ZipUtils", "resultLength : "+resultLength);
      } catch (DataFormatException e) {
        Logger.logException(e);
        return null;
      }
      decompresser.end();
      return result;
  }
   
}
