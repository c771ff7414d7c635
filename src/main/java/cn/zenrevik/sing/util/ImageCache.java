/*
 * Static image store keyed by the exact URL string: an in-memory map plus PNG files in the picture
 * folder. Putting a bitmap and saving its bytes are separate calls, so one can exist without the
 * other.
 */
package cn.zenrevik.sing.util;

import android.graphics.Bitmap;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.PathConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Images by URL for ImageAsyncTask: bitmaps kept in memory, and their PNG bytes saved in the
 * picture folder under the URL's hash.
 */
class ImageCache {
	private static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
		return BitmapUtils.decodeSampledFile(path, maxWidth, maxHeight);
	}

	static byte[] encode(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static void save(String url, byte[] data) throws IOException {
		// The file name is Integer.toHexString of the hash: a hash of 255 gives "ff", and a
		// negative hash such as -1 gives "ffffffff".
		org.apache.commons.io.FileUtils.writeByteArrayToFile(
				StoragePaths.getFile(PathConfig.pictureKey, Integer.toHexString(url.hashCode())), data);
	}

	static void put(String url, Bitmap bitmap) {
		bitmaps.put(url, bitmap);
	}

	static Bitmap get(String url) {
		return bitmaps.get(url);
	}
}
