package cn.zenrevik.sing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片处理工具类
 */
public class BitmapUtils {

	/**
     * Decode and sample down a bitmap from a file to the requested width and
     * height.
     * 
     * @param filename The full path of the file to decode
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The sampled bitmap, or null if decoding failed
     */
    public static Bitmap decodeSampledFile(String filename, int reqWidth, int reqHeight) {
        // Returns null when the file can't be opened or decoded; an OutOfMemoryError is swallowed,
        // so callers see null in that case too.
        Options options = null;

        Bitmap resultBitmap = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream (filename);
            bis = new BufferedInputStream(fis);
            // The options come from a separate bounds-only decode of the same path, so the file is
            // read twice; this stream serves only the pixel decode.
            options = createFileSampleOptions(filename, reqWidth, reqHeight);
            resultBitmap = BitmapFactory.decodeStream(bis, null, options);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bis.close();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultBitmap;
    }


    /**
     * Create a sampling bitmap factory options object based on a file.
     * 
     * @param filename The full path of the file to measure
     * @param reqWidth The requested width
     * @param reqHeight The requested height
     * @return The options
     */
    public static Options createFileSampleOptions(String filename, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        Options options = new Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        BitmapFactory.decodeFile(filename, options);

        // Calculate inSampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Sample size is the average of the width and height ratios
        options.inDither = false;
        // RGB_565 uses two bytes per pixel and has no alpha channel, so transparent areas are not
        // kept.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        if (width !=0 && height!=0 && reqWidth!=0 && reqHeight !=0) {
            // Averages the two whole-number ratios, e.g. 1600x1200 to 400x400 gives (4 + 3) / 2 =
            // 3. A source smaller than requested gives 0, which BitmapFactory treats like 1.
            inSampleSize = (width/reqWidth + height/reqHeight)/2;
            options.inSampleSize = inSampleSize;
        }

        // Cleared so that the returned options decode real pixels.
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Create a sampling bitmap factory options object without decoding any
     * source, so the sample size stays 1.
     * @param reqWidth The requested width
     * @param reqHeight The requested height
     * @return The options
     */
    public static Options createSampleOptions(int reqWidth, int reqHeight) {
        Options options = new Options();
        options.inJustDecodeBounds = true;

        // Calculate inSampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        // Nothing has been decoded into these options, so outWidth and outHeight stay 0 and
        // reqWidth and reqHeight have no effect.
        if (width !=0 && height!=0 && reqWidth!=0 && reqHeight !=0) {
            inSampleSize = (width/reqWidth + height/reqHeight)/2;
            options.inSampleSize = inSampleSize;
        }

        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Save bitmap as jpg format image to disk.
     * @param bitmap The bitmap to save
     * @param filename The target file path
     * @return true if the file was written
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        OutputStream stream;
        boolean result = false;
        try {
            stream = new FileOutputStream(filename);
            // Quality 100 is the highest JPEG quality. The stream is closed only after compress
            // returns.
            bitmap.compress(format, 100, stream);
            stream.close();
            // true means only that no exception was thrown while opening, writing and closing.
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Crop a bitmap to width equals to height.
     * 
     * @param bitmap The bitmap to be cropped
     * @return The cropped image
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int ww = bitmap.getWidth();
        int hh = bitmap.getHeight();

        // Only landscape bitmaps are cut. Portrait or square input comes back unchanged. Example:
        // 800x600 starts at x = (800 - 600) / 2 = 100 and keeps the centred 600x600.
        if (ww > hh) {
            bitmap = Bitmap.createBitmap(bitmap, (ww - hh) / 2, 0, hh, hh,
                    null, false);
        }
        return bitmap;
    }

    /**
     * Decodes a raw resource as RGB_565 with purgeable, shareable pixel memory.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            // 获取资源图片
            InputStream is = context.getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, opt);
    }
    
    /**
     * Scales the bitmap to the given size if it is wider than newWidth.
     */
    public static Bitmap scaleBitmapToWidth(Bitmap bm, int newWidth, int newHeight) { 
    	if(bm == null)return null;
    	// Only the width is compared. The height is applied as given, so the aspect ratio may
    	// change. Input no wider than newWidth is returned as the same instance.
    	if(bm.getWidth() > newWidth) {
    		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);   
    	}
    	return bm;
    } 
    
    public static void recycleBitmap(Bitmap bm) {
    	// Null and already-recycled bitmaps are skipped, so repeated calls don't throw.
    	if(bm != null && !bm.isRecycled()) {
    		bm.recycle();
    	}
    }
}
