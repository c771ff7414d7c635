package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.record.SingNoMusicActivity;
import cn.zenrevik.sing.ui.activities.songset.LanguageSongActivity;
import cn.zenrevik.sing.ui.activities.songset.SingerSongActivity;
import cn.zenrevik.sing.ui.activities.songset.ThemeSongActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The song library from the songs tab (SongMainActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SongLibraryTest {
	@BeforeClass
	public static void server() throws Exception {
		AppStartTest.server();
	}

	@AfterClass
	public static void stop() throws Exception {
		AppStartTest.stop();
	}

	@After
	public void drain() throws Exception {
		new AppStartTest().drain();
	}

	static Activity songs() throws Exception {
		Activity songs = AppStartTest.tab((MainActivity) AppStartTest.launch(true), "songs");
		AppStartTest.shows(songs, "小幸运");
		return songs;
	}

	/** The list header's tabs open the theme, language and singer screens and the plain recording. */
	@Test
	public void headerTabsOpenThemeLanguageSingerAndPlainSinging() throws Exception {
		Activity songs = songs();
		String s = AppStartTest.shows(songs, "主题", "语种", "歌手", "清唱");
		assertTrue(s, AppStartTest.containsAll(s, "主题", "语种", "歌手", "清唱"));
		songs.findViewById(R.id.tabCommodity).performClick();
		assertEquals(ThemeSongActivity.class, AppStartTest.next(songs).getClass());
		songs.findViewById(R.id.tabLike).performClick();
		Activity languages = AppStartTest.next(songs);
		s = AppStartTest.shows(languages, "粤语");
		assertTrue(s, s.contains("华语"));
		songs.findViewById(R.id.tabHot).performClick();
		assertEquals(SingerSongActivity.class, AppStartTest.next(songs).getClass());
		songs.findViewById(R.id.tabCategory).performClick();
		assertEquals(SingNoMusicActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
	}
}
