/*
 * Runs FileCache through a write, a read and freshness checks by setting the cache file's
 * modification time directly. A missing file reads as null and is never fresh. A fresh file is
 * judged against the given age limit in milliseconds, and only isFresh with its third argument
 * true deletes a stale file.
 */
package cn.zenrevik.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zenrevik.framework.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

	@Test
	public void cachedReplyIsFreshUntilItsTimeRunsOut() throws Exception {
		assertNull(FileCache.readCache("songs.json"));
		assertFalse(FileCache.isCacheFresh("songs.json", 60000));

		assertTrue(FileCache.writeFile("songs.json", "[1,2]"));
		assertEquals("[1,2]", FileCache.readCache("songs.json"));
		// times in whole seconds, as the device's file system keeps them
		File file = StoragePaths.getFile("CACHE", "songs.json");
		// One second before the current whole second, which is well inside the 60000 ms limit.
		file.setLastModified(System.currentTimeMillis() / 1000 * 1000 - 1000);
		assertTrue(FileCache.isCacheFresh("songs.json", 60000));
		// 120 s old against a 60 s limit, so the file is stale.
		file.setLastModified(System.currentTimeMillis() - 120000);
		assertFalse(FileCache.isCacheFresh("songs.json", 60000));
		// isCacheFresh reported the file stale but left it in place.
		assertTrue(file.exists());
		// With true as its third argument, isFresh also deletes the stale file, as the next
		// assertion shows.
		assertFalse(FileCache.isFresh(60000, file, true));
		assertFalse(file.exists());
	}
}
