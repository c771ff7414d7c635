/*
 * Drives the songs tab and the screens it opens against StandInServer, using AppStartTest's static
 * helpers for the server, the app launch and the waits. Every song-server reply comes from one
 * file, ksong.s/_, so each step calls songServer with the reply for its kind of request just
 * before the tap that sends it; a later call replaces the earlier reply. The static helpers here
 * (songs, search, collection, accompaniment, await, frames) are package-visible and shared by the
 * tests. Tests that save database rows or create files remove them again where those would outlive
 * the test.
 */
package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.dao.CollectionDao;
import cn.zenrevik.sing.dao.KgeDao;
import cn.zenrevik.sing.dao.MusicDao;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.logic.service.MusicListService;
import cn.zenrevik.sing.ui.activities.CollectionActivity;
import cn.zenrevik.sing.ui.activities.Inform.InformActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.SearchActivity;
import cn.zenrevik.sing.ui.activities.record.SingActivity;
import cn.zenrevik.sing.ui.activities.record.SingNoMusicActivity;
import cn.zenrevik.sing.ui.activities.songset.LanguageSongActivity;
import cn.zenrevik.sing.ui.activities.songset.SearchFeedbackActivity;
import cn.zenrevik.sing.ui.activities.songset.SingerSongActivity;
import cn.zenrevik.sing.ui.activities.songset.ThemeSongActivity;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.stub.server.StandInServer;

/** The song library from the songs tab (SongMainActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class SongLibraryTest {
	/**
	 * Runs once for the class. AppStartTest.server sets up the data folder, then the server is
	 * started again on that same folder so the replies already written stay in place.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppStartTest.server();
		// again on the same folder, with the feedback host's port 8080 (SearchFeedbackActivity)
		StandInServer.stop();
		StandInServer.start(data(), 80, 0, 8080);
	}

	@AfterClass
	public static void stop() throws Exception {
		AppStartTest.stop();
	}

	/**
	 * Every test ends with AppStartTest's drain step, called on a new instance because drain is an
	 * instance method.
	 */
	@After
	public void drain() throws Exception {
		new AppStartTest().drain();
	}

	/**
	 * The song server's replies (MusicListService, one address, the query encrypted): each step
	 * writes the reply of its request kind into the stand-in's folder before the tap that asks.
	 */
	static void songServer(String reply) throws Exception {
		// Written as the file _ under the song server's ksong.s folder. Each call overwrites it,
		// so only the latest reply is served.
		File f = new File(data(), "singserver.example/ksong.s/_");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), reply.getBytes("UTF-8"));
	}

	static File data() {
		// Reads StandInServer's private static data field by reflection, which gives the folder
		// AppStartTest.server set up.
		return ReflectionHelpers.getStaticField(StandInServer.class, "data");
	}

	static String requests() throws Exception {
		// The request log in the served folder, decoded as UTF-8.
		return new String(Files.readAllBytes(new File(data(), "requests.log").toPath()), "UTF-8");
	}

	/** The search screen from the song list's search button, the song server answering with one song. */
	static SearchActivity search(String word) throws Exception {
		// Opens the songs tab, then the search screen through the list's search button, and enters
		// the word before tapping search.
		Activity songs = songs();
		songs.findViewById(R.id.btnMore).performClick();
		SearchActivity search = (SearchActivity) AppStartTest.next(songs);
		// Written only after the songs screen has loaded, so its own earlier requests are
		// unaffected. HIT=1 in this key=value reply is what the search tests later see as 相关结果1条.
		songServer("TIP=1\r\nHIT=1\r\n\r\nSONGNAME=晴天\r\nARTIST=周杰伦\r\nMUSICRID=MUSIC_11");
		((EditText) search.findViewById(R.id.et_search)).setText(word);
		search.findViewById(R.id.bt_search).performClick();
		return search;
	}

	/** Runs the main looper until done, 10 s at most. */
	static void await(BooleanSupplier done) throws Exception {
		// Each round runs 100 ms of looper time, which also moves the shadow clock so delayed
		// posts run, and then sleeps 100 ms of real time. With 100 rounds that is about 10 s at
		// most.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Draws a second of frames, as the screen would: the pager's smooth scroll moves on when drawn. */
	static void frames(Activity a) {
		View decor = a.getWindow().getDecorView();
		// 60 frames of 16 ms make about one second. Each frame draws the whole decor view into a
		// new bitmap the size of the window.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	static Activity songs() throws Exception {
		// launch(true), then the songs tab. shows waits until 小幸运 from the recommended list is on
		// screen, so the list reply has arrived before any test taps.
		Activity songs = AppStartTest.tab((MainActivity) AppStartTest.launch(true), "songs");
		AppStartTest.shows(songs, "小幸运");
		return songs;
	}

	/** The list header's tabs open the theme, language and singer screens and the plain recording. */
	@Test
	public void headerTabsOpenThemeLanguageSingerAndPlainSinging() throws Exception {
		Activity songs = songs();
		// Waits for the four header tabs and returns the screen's text.
		String s = AppStartTest.shows(songs, "主题", "语种", "歌手", "清唱");
		assertTrue(s, AppStartTest.containsAll(s, "主题", "语种", "歌手", "清唱"));
		songs.findViewById(R.id.tabCommodity).performClick();
		Activity themes = AppStartTest.next(songs);
		assertEquals(ThemeSongActivity.class, themes.getClass());
		s = AppStartTest.shows(themes, "毕业季", "情歌");
		assertTrue(s, AppStartTest.containsAll(s, "毕业季", "情歌"));
		songs.findViewById(R.id.tabLike).performClick();
		// The language screen is only checked as started here; languageListsItsSongs opens it
		// fully.
		assertEquals(LanguageSongActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
		songs.findViewById(R.id.tabHot).performClick();
		assertEquals(SingerSongActivity.class, AppStartTest.next(songs).getClass());
		songs.findViewById(R.id.tabCategory).performClick();
		// The plain-singing tab is also only checked by the intent it starts.
		assertEquals(SingNoMusicActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
	}

	/** A theme board opens its song list, from the song server's list of that board. */
	@Test
	public void themeBoardListsItsSongs() throws Exception {
		Activity songs = songs();
		songs.findViewById(R.id.tabCommodity).performClick();
		Activity themes = AppStartTest.next(songs);
		AppStartTest.shows(themes, "毕业季");
		// The reply is written before the board tap, because the board's song list asks on start.
		songServer("token=t4\r\n<songs><music rid=\"41\" name=\"同桌的你\" artist=\"老狼\" album=\"\" duration=\"240\" format=\"aac\" hot=\"1\" res=\"\" img=\"\"/></songs>");
		themes.findViewById(R.id.billboard_left_image).performClick();
		String s = AppStartTest.shows(AppStartTest.next(themes), "同桌的你");
		assertTrue(s, AppStartTest.containsAll(s, "毕业季", "同桌的你", "老狼"));
	}

	/** A row of the recommended list opens the song's page with the works sung to it. */
	@Test
	public void aRowOpensTheSongsTopWorks() throws Exception {
		Activity songs = songs();
		((View) songs.getWindow().getDecorView().findViewWithTag("501_progressView").getParent()).performClick();
		String s = AppStartTest.shows(AppStartTest.next(songs), "3人唱过", "小红");
		assertTrue(s, AppStartTest.containsAll(s, "小幸运", "田馥甄", "3人唱过", "小红", "收听数:99"));
	}

	/** The song page's sing button downloads the accompaniment; tapped again it opens the sing screen. */
	@Test
	public void songPageSingButtonDownloadsThenOpensTheSingScreen() throws Exception {
		// Called before any screen is built, since it resets the static download state and the
		// first-sing flag.
		File accomp = accompaniment();
		Activity songs = songs();
		((View) songs.getWindow().getDecorView().findViewWithTag("501_progressView").getParent()).performClick();
		Activity page = AppStartTest.next(songs);
		AppStartTest.shows(page, "3人唱过");
		page.findViewById(R.id.action_btn).performClick();
		// The download is finished when the file holds the five bytes served and MusicDao has a
		// row for 501.
		await(() -> accomp.length() == 5 && new MusicDao(page).findById("501") != null);
		page.findViewById(R.id.action_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted start of the sing screen before the intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** The songs screen's banner shows its item from the focus reply; a tap opens what the item names. */
	@Test
	public void bannerShowsItsItemAndATapOpensIt() throws Exception {
		Activity songs = songs();
		ViewPager banner = songs.findViewById(R.id.pagerFocus);
		// A single page in the banner pager means the focus reply's one item has been bound.
		await(() -> banner.getChildCount() == 1);
		banner.getChildAt(0).performClick();
		Intent open = shadowOf(songs).getNextStartedActivity();
		assertEquals(InformActivity.class.getName(), open.getComponent().getClassName());
		// The started screen's title extra comes from that banner item.
		assertEquals("周末歌会", open.getStringExtra("title"));
	}

	/** The language screen lists the languages; a language opens the song list of that category. */
	@Test
	public void languageListsItsSongs() throws Exception {
		Activity songs = songs();
		songs.findViewById(R.id.tabLike).performClick();
		Activity languages = AppStartTest.next(songs);
		String s = AppStartTest.shows(languages, "粤语");
		assertTrue(s, AppStartTest.containsAll(s, "华语", "粤语", "欧美"));
		ListView list = languages.findViewById(R.id.type_list);
		// Position 1 is the second row of the language list, 粤语. Its song list is then checked.
		list.performItemClick(list.getChildAt(1), 1, 0);
		s = AppStartTest.shows(AppStartTest.next(languages), "富士山下");
		assertTrue(s, AppStartTest.containsAll(s, "粤语", "富士山下", "陈奕迅"));
		// This request's query appears readable in the log, with the category percent-encoded as
		// UTF-8.
		assertTrue(requests(), requests().contains("stype=songlist&r=20130526&order=hot&category=" + URLEncoder.encode("粤语", "UTF-8")));
	}

	/** The singer tab shows hot singers and the singer kinds; a kind lists its singers, a singer his songs. */
	@Test
	public void singerKindListsSingersAndASingerHisSongs() throws Exception {
		Activity songs = songs();
		// Set before the tap, because the singer screen asks for the list of singer kinds when it
		// starts.
		songServer("token=t1\r\n<root><list id=\"22\" name=\"华语男歌手\"/><list id=\"25\" name=\"欧美乐队\"/></root>");
		songs.findViewById(R.id.tabHot).performClick();
		Activity singers = AppStartTest.next(songs);
		String s = AppStartTest.shows(singers, "华语男歌手", "欧美乐队", "林俊杰");
		assertTrue(s, AppStartTest.containsAll(s, "华语男歌手", "欧美乐队", "林俊杰"));
		// The reply for the kind's singers replaces the kinds reply before the first kind is
		// tapped.
		songServer("token=t2\r\n<root><section name=\"Z\"><artist id=\"5\" name=\"周杰伦\" num=\"12\"/></section></root>");
		((ViewGroup) ((ViewGroup) singers.findViewById(R.id.music_container)).getChildAt(0)).getChildAt(0).performClick();
		Activity kind = AppStartTest.next(singers);
		s = AppStartTest.shows(kind, "华语男歌手", "周杰伦");
		assertTrue(s, AppStartTest.containsAll(s, "华语男歌手", "周杰伦"));
		// The reply for the singer's songs, written before the singer row is tapped.
		songServer("token=t3\r\n<songs><music rid=\"11\" name=\"晴天\" artist=\"周杰伦\"/></songs>");
		ListView list = kind.findViewById(R.id.lv_sub_singer);
		list.performItemClick(list.getChildAt(0), 0, 0);
		s = AppStartTest.shows(AppStartTest.next(kind), "晴天");
		assertTrue(s, AppStartTest.containsAll(s, "周杰伦", "晴天"));
	}

	/** A search shows the song server's results; it asks for the first page (pn=0) of 20 (rn=20). */
	@Test
	public void searchShowsTheResultsOfTheFirstPage() throws Exception {
		SearchActivity search = search("晴天");
		String s = AppStartTest.shows(search, "周杰伦", "相关结果1条");
		assertTrue(s, AppStartTest.containsAll(s, "晴天", "周杰伦", "相关结果1条"));
		Map<String, String> query = new LinkedHashMap<>();
		query.put("key", URLEncoder.encode("晴天", "utf-8"));
		query.put("pn", "0");
		query.put("rn", "20");
		// The expected URL is built by the app's own MusicListService, so the encrypted query need
		// not be spelled out here. The newline after it checks that the logged line ends there
		// with nothing added.
		String url = new MusicListService().buildRequestUrl("search", query).toString();
		assertTrue(requests(), requests().contains("GET " + url + "\n"));
	}

	/** An empty box searches nothing; a word without results says so and stays in the history until it is cleared. */
	@Test
	public void emptySearchAsksForAWordAndTheHistoryClears() throws Exception {
		// An empty word only shows a toast; the songs screen's search reply has already been
		// written.
		SearchActivity search = search("");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// A key=value reply with zero hits, which leads to the not-found message.
		songServer("TIP=0\r\nHIT=0");
		((EditText) search.findViewById(R.id.et_search)).setText("稻香");
		search.findViewById(R.id.bt_search).performClick();
		String s = AppStartTest.shows(search, "很抱歉");
		assertTrue(s, s.contains("很抱歉，没有找到与 \"稻香\" 相关的结果"));
		// Clearing the box shows the search history, which now holds the word searched without
		// results.
		search.findViewById(R.id.search_clear).performClick();
		s = AppStartTest.shows(search, "清空搜索历史");
		assertTrue(s, AppStartTest.containsAll(s, "稻香", "清空搜索历史"));
		search.findViewById(R.id.tv_clear_all).performClick();
		assertFalse(AppStartTest.shows(search).contains("稻香"));
		// The history is also persisted, so clearing it must empty the loaded Config too.
		assertTrue(Config.loadPersistence().searchHistory.isEmpty());
	}

	/** Feedback from the search screen posts the searched song, the singer and the chosen version. */
	@Test
	public void searchFeedbackPostsSongSingerAndVersion() throws Exception {
		SearchActivity search = search("七里香");
		AppStartTest.shows(search, "相关结果1条");
		search.findViewById(R.id.search_feedBack).performClick();
		SearchFeedbackActivity feedback = (SearchFeedbackActivity) AppStartTest.next(search);
		((EditText) feedback.findViewById(R.id.feedback_search_singnameedittext)).setText("周杰伦");
		feedback.findViewById(R.id.feedback_submit).performClick();
		// A submit without a song name stops at the toast.
		assertEquals("您还没有输入歌曲名称哦", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_search_songnameedittext)).setText("晴天");
		// After a song name is entered, the shown version choices include live版.
		assertTrue(AppStartTest.shows(feedback).contains("live版"));
		feedback.findViewById(R.id.feedback_search_live_typeradio).performClick();
		feedback.findViewById(R.id.feedback_submit).performClick();
		await(feedback::isFinishing);
		assertEquals("提交成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
		// Keeps only the log from the feedback POST on, so earlier requests cannot match.
		String post = requests().substring(requests().indexOf("POST http://feedback.example/ur/reflect/addInfo?"));
		// Song, singer and version are joined with + before encoding, and URLEncoder turns each +
		// into %2B.
		assertTrue(post, post.contains("detailDes=" + URLEncoder.encode("晴天+周杰伦+live版", "UTF-8")));
	}

	/**
	 * Song 501's accompaniment on the stand-in, and the device as freshly installed (called before
	 * the screens that make the download logic): not downloaded, no song sung yet.
	 */
	static File accompaniment() throws Exception {
		// Cleared by reflection, so no manager left by an earlier test in the JVM stays in the
		// static field.
		ReflectionHelpers.setStaticField(AccompDownloadLogic.class, "downloadManager", null);
		// Removes any earlier row for 501, since the tests wait for that row to appear.
		new MusicDao(RuntimeEnvironment.getApplication()).removeById("501");
		// is_first_sing true makes the second tap on a sing button show the tips dialog.
		SharedPrefs.putBoolean2("is_first_sing", true).commit();
		File accomp = new File(new SingFilePaths().getExportFilePath("501"));
		// Deleted so the length check on this file only passes after a new download.
		accomp.delete();
		Files.createDirectories(new File(data(), "img-cdn.example/acc").toPath());
		// Five bytes, matching filesize=5 in the reply and the length that the waits check for.
		Files.write(new File(data(), "img-cdn.example/acc/501.aac").toPath(), "AUDIO".getBytes("UTF-8"));
		// The song server's reply to the accompaniment request names this file's URL on the image
		// host.
		songServer("format=aac\r\nbitrate=48\r\nurl=http://img-cdn.example/acc/501.aac\r\nfilesize=5\r\n");
		return accomp;
	}

	/** A row's sing button downloads the accompaniment (file and MusicDao row); tapped again it opens the sing screen. */
	@Test
	public void singButtonDownloadsTheAccompanimentThenOpensTheSingScreen() throws Exception {
		File accomp = accompaniment();
		Activity songs = songs();
		// The row's sing button for song 501, found by its tag.
		View sing = songs.getWindow().getDecorView().findViewWithTag("501_progressView");
		sing.performClick();
		await(() -> accomp.length() == 5 && new MusicDao(songs).findById("501") != null);
		AppStartTest.shows(songs);
		sing.performClick();
		// before the first song sung the tips show; their confirm opens the sing screen
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(songs).getNextStartedActivity();
		assertEquals(SingActivity.class.getName(), open.getComponent().getClassName());
		// The started screen gets the tapped row's Music as a serializable extra.
		assertEquals("小幸运", ((Music) open.getSerializableExtra("music")).getName());
	}

	/** The side menu's collection. */
	static CollectionActivity collection() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		// The avatar in the side menu shows the panel with 我的收藏, and shows waits for that entry to
		// appear.
		main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
		AppStartTest.shows(main, "我的收藏");
		main.findViewById(R.id.goto_collection).performClick();
		return (CollectionActivity) AppStartTest.next(main);
	}

	/** Resuming a collected work's download fetches that work, not the one whose row was drawn last. */
	@Test
	public void resumingACollectedWorksDownloadFetchesThatWork() throws Exception {
		// Serves two works, each file holding its own kid as text, so the downloaded contents show
		// which URL was fetched.
		Files.createDirectories(new File(data(), "img-cdn.example/w").toPath());
		for (String kid : new String[] {"93", "94"}) {
			Files.write(new File(data(), "img-cdn.example/w/" + kid + ".aac").toPath(), kid.getBytes("UTF-8"));
			MTV work = new MTV();
			work.kid = kid;
			work.title = "作品" + kid;
			work.collectionUrl = "http://img-cdn.example/w/" + kid + ".aac";
			work.collectionPath = new SingFilePaths().getDownloadFilePath(kid);
			// Removes any file from an earlier run, so the later exists check only passes after a
			// new download.
			new File(work.collectionPath).delete();
			new CollectionDao(RuntimeEnvironment.getApplication()).save(work);
		}
		CollectionActivity collection = collection();
		AppStartTest.shows(collection, "作品93", "作品94");
		// mediaInfoCache holds the MTV of the row drawn last. The test taps the other work, so a
		// download taken from the cache would write the wrong contents.
		MTV last = ReflectionHelpers.getField(ReflectionHelpers.getField(collection, "mediaInfoCache"), "mtv");
		String kid = "93".equals(last.kid) ? "94" : "93";
		collection.getWindow().getDecorView().findViewWithTag(kid + "_progressView").performClick();
		File file = new File(new SingFilePaths().getDownloadFilePath(kid));
		// Waits until the tapped work's file has been written.
		await(file::exists);
		assertEquals(kid, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// Removes both saved works, because the database outlives the test.
		new CollectionDao(collection).removeById("93"); // the database outlives the test
		new CollectionDao(collection).removeById("94");
	}

	/** The side menu's collection lists a collected work; a tap plays it, a long press deletes it (file and row). */
	@Test
	public void collectionPlaysAndDeletesAWork() throws Exception {
		File file = File.createTempFile("work", ".aac");
		// Registers a 60000 ms duration for the temp file with the media player shadow, so
		// playback can start on an empty file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		MTV work = new MTV();
		work.kid = "91";
		work.title = "后来";
		work.uname = "小红";
		work.collectionUrl = "http://img-cdn.example/w/91.aac";
		work.collectionPath = file.getPath();
		new CollectionDao(RuntimeEnvironment.getApplication()).save(work);
		CollectionActivity collection = collection();
		String s = AppStartTest.shows(collection, "后来");
		assertTrue(s, AppStartTest.containsAll(s, "后来", "小红"));
		View row = collection.findViewById(R.id.collection_item_root_layout);
		row.performClick();
		// The screen's player, read by reflection, becomes active after the row tap.
		assertTrue(((cn.zenrevik.sing.logic.media.SystemPlayer) ReflectionHelpers.getField(collection, "player")).isActive());
		assertTrue(AppStartTest.shows(collection).contains("播放/暂停"));
		row.performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits until both the database row and the file are gone.
		await(() -> new CollectionDao(collection).findById("91") == null && !file.exists());
		assertFalse(AppStartTest.shows(collection).contains("后来"));
	}

	/** The recordings page lists a saved recording; a tap plays it, showing its controls and time. */
	@Test
	public void recordingsPagePlaysARecording() throws Exception {
		Kge record = new Kge();
		record.id = "77";
		record.date = 1700000000000L;
		record.title = "夜曲";
		// The recording's file is named from the id and the date set above.
		File file = new File(StoragePaths.getPath(PathConfig.recordKey, "77_1700000000000.aac"));
		file.getParentFile().mkdirs();
		file.createNewFile();
		// Gives the recording a duration of 60000 ms for the media player shadow.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		new KgeDao(RuntimeEnvironment.getApplication()).save(record);
		Activity songs = songs();
		// rBtn3 switches the songs screen to the recordings page.
		songs.findViewById(R.id.rBtn3).performClick();
		// The pager only finishes its smooth scroll when it is drawn, so frames are drawn before
		// the recordings are read.
		frames(songs);
		AppStartTest.shows(songs, "夜曲");
		View row = songs.findViewById(R.id.song_item_layout);
		row.performClick();
		String s = AppStartTest.shows(songs, "播放/暂停");
		assertTrue(s, AppStartTest.containsAll(s, "夜曲", "播放/暂停"));
		// The 60000 ms registered above is shown as 01:00.
		assertEquals("01:00", ((TextView) songs.findViewById(R.id.total_time)).getText().toString());
		// The recording lives in the app's storage path, not in the test folder, so it is deleted
		// here.
		file.delete();
	}
}
