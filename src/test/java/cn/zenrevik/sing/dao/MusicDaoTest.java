/*
 * Checks that MusicDao stores each song once per id, keeping its first name, and pages the songs
 * newest first. It also checks that removing a song by id leaves the other one in place.
 */
package cn.zenrevik.sing.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zenrevik.sing.bean.Music;

@RunWith(RobolectricTestRunner.class)
public class MusicDaoTest {

	private static Music music(String id, String name) {
		Music music = new Music();
		music.setId(id);
		music.setName(name);
		return music;
	}

	@Test
	public void savesEachSongOnceNewestFirstAndRemovesIt() throws Exception {
		MusicDao dao = new MusicDao(RuntimeEnvironment.getApplication());
		dao.save(music("1", "first"));
		// The pause gives song 2 a later save time. Re-saving id 1 must neither add a row, nor
		// take the name "again", nor move it ahead of "second".
		Thread.sleep(5);
		dao.save(music("2", "second"));
		dao.save(music("1", "again"));
		List<Music> page = dao.page(0, 10);
		assertEquals(2, page.size());
		assertEquals("second", page.get(0).getName());
		assertEquals("first", dao.findById("1").getName());
		// With two rows stored, page(1, 1) still yields exactly one song.
		assertEquals(1, dao.page(1, 1).size());

		dao.removeById("1");
		assertFalse(dao.exists("1"));
		assertTrue(dao.exists("2"));
	}
}
