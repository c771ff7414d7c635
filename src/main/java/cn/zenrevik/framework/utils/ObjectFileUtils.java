/*
 * Saves one object to a file with Java serialization, creating missing parent directories first,
 * and loads it back with an unchecked cast to the caller's type.
 */
package cn.zenrevik.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileUtils {
	public static void writeObject(String filePath, Object object)
			throws IOException {
		File parent = new File(filePath).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream fileOutStream = null;
		ObjectOutputStream out = null;
		try {
			fileOutStream = new FileOutputStream(filePath);
			out = new ObjectOutputStream(fileOutStream);
			out.writeObject(object);
			out.flush();
		} finally {
			if (fileOutStream != null)
				fileOutStream.close();

			if (out != null)
				out.close();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T readObject(String filePath) throws IOException,
			ClassNotFoundException {
		T result = null;
		// A missing file yields null rather than an exception; a stored object of another type
		// fails with ClassCastException where the caller assigns the result.
		if (new File(filePath).exists()) {
			FileInputStream fileInputStream = null;
			ObjectInputStream in = null;
			try {
				fileInputStream = new FileInputStream(filePath);
				in = new ObjectInputStream(fileInputStream);
				result = (T) in.readObject();
			} finally {
				if (fileInputStream != null)
					fileInputStream.close();
				if (in != null)
					in.close();
			}
		}
		return result;
	}
}
