/*
 * Builds the key-to-directory map that StoragePaths reads. The constructor fills in the two roots
 * and the data directories, and a subclass adds more in registerPaths, which
 * StoragePaths.createDirectories calls before it creates them. Only File paths are built here;
 * nothing touches the disk.
 */
package cn.zenrevik.framework.storage;

import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's directory layout. On external storage, SDCARD_MAIN is &lt;rootName&gt; and holds the music
 * and record roots; SDCARD_HIDDEN is .&lt;rootName&gt; and holds the data root, where CACHE, LOG and
 * TEMP live. Subclasses add their own directories in registerPaths.
 */
public abstract class FileUtils {
	/**
	 * Keeps insertion order and is keyed by names such as LOG; putting an existing key again
	 * replaces its directory.
	 */
	final Map<String, DirectoryHolder> paths = new LinkedHashMap<String, DirectoryHolder>();
	private final DirectoryHolder mainRoot;
	private final DirectoryHolder hiddenRoot;

	public FileUtils(String rootName) {
		File storage = Environment.getExternalStorageDirectory();
		mainRoot = new DirectoryHolder(new File(storage, rootName));
		hiddenRoot = new DirectoryHolder(new File(storage, "." + rootName));
		paths.put("SDCARD_MAIN", mainRoot);
		paths.put("SDCARD_HIDDEN", hiddenRoot);
		addPath(hiddenRoot, "CACHE", "cache");
		addPath(hiddenRoot, "LOG", "log");
		addPath(hiddenRoot, "TEMP", "temp");
	}

	protected abstract void registerPaths();

	/**
	 * The music and record directories share the visible root.
	 */
	protected DirectoryHolder getMusicRoot() {
		return mainRoot;
	}

	protected DirectoryHolder getRecordRoot() {
		return mainRoot;
	}

	protected DirectoryHolder getDataRoot() {
		return hiddenRoot;
	}

	protected void addPath(DirectoryHolder parent, String key, String name) {
		paths.put(key, new DirectoryHolder(new File(parent.dir, name)));
	}

	public static File getTempDir() {
		return StoragePaths.getDir("TEMP");
	}

	public static File getLogDir() {
		return StoragePaths.getDir("LOG");
	}
}
