/*
 * Resolves a song id either to its server links, through a new MusicService on each call, or to
 * local files built from SingFilePaths paths. Local lookups return a File only when the path names
 * an existing regular file.
 */
package cn.zenrevik.sing.logic;

import cn.zenrevik.sing.bean.ASLResult;
import cn.zenrevik.sing.logic.service.MusicService;

import java.io.File;

/**
 * Finds a song's files: the download links the song server hands out (null when it gives none)
 * and the accompaniment and original the app has downloaded (null while missing).
 */
public class MediaFileLocator {

	/** Accompaniment link (ktype 2) of the song with this id. */
	public ASLResult queryAccompanimentLink(String id) {
		return new MusicService().fetchAccompanimentUrl(id, null, "aac");
	}

	/** Original song link (ktype 1) of the song with this id. */
	public ASLResult queryMusicLink(String id) {
		return new MusicService().fetchAccompanimentUrlFallback(id, null, "aac");
	}

	/**
	 * Alias of queryAccompanimentLink, as queryAslResult below is of queryMusicLink.
	 */
	public ASLResult fetchAccompInfo(String id) {
		return queryAccompanimentLink(id);
	}

	public ASLResult queryAslResult(String id) {
		return queryMusicLink(id);
	}

	public File getAccompanimentFile(String id) {
		return existing(new SingFilePaths().getExportFilePath(id));
	}

	public File getOriginalFile(String id) {
		return existing(new SingFilePaths().getCacheFilePath(id));
	}

	/** A path that names a file is that file; otherwise name is a song id and its accompaniment is meant. */
	public File locate(String name) {
		// Example: an existing "/x/a.aac" comes back as is, while "123" is not a file and becomes
		// the accompaniment of song 123, or null.
		File file = new File(name);
		return file.isFile() ? file : getAccompanimentFile(name);
	}

	public String resolvePath(String name) {
		// A null name returns null before new File could throw.
		File file = name == null ? null : locate(name);
		return file == null ? null : file.getAbsolutePath();
	}

	private static File existing(String path) {
		return path != null && new File(path).isFile() ? new File(path) : null;
	}
}
