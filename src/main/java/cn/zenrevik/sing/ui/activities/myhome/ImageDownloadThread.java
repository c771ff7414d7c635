/*
 * Downloads one photo off the main thread for MyPhotoBroserActivity and saves it under the images
 * folder of the SDCARD_MAIN storage path. The whole body is buffered in memory and written to a
 * file named by activity.fileNameOf(url). The file path is then posted to activity.handler with
 * code 1, which DownloadHandler turns into a toast.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import cn.zenrevik.framework.network.HttpUtil;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.util.FileUtil;

class ImageDownloadThread extends Thread{
final MyPhotoBroserActivity activity;
final String url;

ImageDownloadThread(MyPhotoBroserActivity myphotobroseractivity, String s){
	activity = myphotobroseractivity;
	url = s;
}
@Override
public void run()
{
    HttpURLConnection httpurlconnection = HttpUtil.open(url);
    try
    {
        InputStream inputstream = httpurlconnection.getInputStream();
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // The body is read in 10240-byte chunks until read returns -1.
        byte abyte0[] = new byte[10240];
        do
        {
            int i = inputstream.read(abyte0);
            if(i == -1)
                break;
            bytearrayoutputstream.write(abyte0, 0, i);
        } while(true);
        httpurlconnection.disconnect();
        inputstream.close();
        String s = (new StringBuilder(String.valueOf(StoragePaths.getPath("SDCARD_MAIN")))).append(File.separator).append("images").toString();
        // If the directory cannot be made, no file is written and no message is sent. An
        // IOException is only printed, so in both cases the user gets no toast.
        if(FileUtil.makeDirs(s))
        {
            File file = new File(s, activity.fileNameOf(url));
            FileUtil.writeBytes(file, bytearrayoutputstream.toByteArray());
            Message message = activity.handler.obtainMessage();
            message.what = 1;
            message.obj = file.getAbsolutePath();
            activity.handler.sendMessage(message);
        }
    }
    catch(IOException ioexception)
    {
        ioexception.printStackTrace();
    }
}
}
