/*
 * Drives the app's start under Robolectric against StandInServer, which serves a temporary copy of
 * the appdata resources on port 80, and checks what each screen shows. launch resets process-wide
 * state: a fresh shared AsyncHttpClient, the activation flag, a bound PlayService, the storage
 * permission and a WiFi network. It then builds EntryActivity and follows the intent it starts.
 * next, tab and tap move between screens, and shows runs the main looper until the expected text
 * appears, then prints it. The server runs once per class, and drain keeps the looper going after
 * each test; FamilyTest reuses these static helpers.
 */
package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.loopj.android.http.AsyncHttpClient;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.service.PlayService;
import cn.zenrevik.sing.ui.activities.EntryActivity;
import cn.zenrevik.sing.ui.activities.GuideActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.songset.SongMainActivity;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.stub.server.StandInServer;

/**
 * The app's start as Android runs it (App, EntryActivity, MainActivity, its tabs) against the
 * stand-in server on port 80 serving src/test/resources/appdata. Prints each screen reached with
 * its visible text; -Dsing.tab=square|pk|songs|live|family switches tabs in the start test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {
	/**
	 * TABS and TAB_IDS pair up by index: tab() looks a name up in TABS and clicks the id at the
	 * same place. An unknown name gives index -1 and so an ArrayIndexOutOfBoundsException.
	 */
	static final List<String> TABS = Arrays.asList("square", "pk", "songs", "live", "family");
	static final int[] TAB_IDS = {R.id.imgTabSquare, R.id.imgTabPK, R.id.imgTabSongMenu, R.id.imgTabLiveRoom,
			R.id.imgTabFamily};

	/**
	 * Runs once per class. Every regular file of the resource tree is copied into a fresh
	 * temporary folder under the same relative path, so whatever the server writes never lands in
	 * src/test/resources.
	 */
	@BeforeClass
	public static void server() throws Exception {
		// the server writes requests.log and hosts into its folder: it serves a copy
		Path src = Paths.get("src/test/resources/appdata"), dst = Files.createTempDirectory("appdata");
		// Files.walk holds open directory handles, so try-with-resources closes the stream; the
		// cast to Iterable lets a for-each loop consume it.
		try (Stream<Path> files = Files.walk(src)) {
			// Only regular files are copied, and each file's parent folders are created on demand,
			// so empty folders are not reproduced. Files.copy would throw on an existing target,
			// which a fresh folder rules out.
			for (Path p : (Iterable<Path>) files::iterator)
				if (Files.isRegularFile(p))
					Files.copy(p, Files.createDirectories(dst.resolve(src.relativize(p)).getParent()).resolve(p.getFileName()));
		}
		// The server serves the copied folder from here until stop() runs in @AfterClass.
		StandInServer.start(dst.toFile(), 80, 0);
	}

	/** Replies still on their way reach this test's screens, not the next test's start. */
	@After
	public void drain() throws Exception {
		// Twenty rounds of a 50 ms real sleep plus idle() give about 1 s of wall time. In that
		// time replies arriving on HTTP threads are queued on the main looper and run here,
		// against this test's activities.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Pairs with server(): one server per test class.
	 */
	@AfterClass
	public static void stop() throws Exception {
		StandInServer.stop();
	}

	/** The text on screen, TextViews in tree order. */
	static String text(View v) {
		// A hidden view hides its whole subtree, so INVISIBLE and GONE both end the recursion with
		// an empty string.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		// Only non-empty TextViews with some visible area count, and each adds its text plus " |
		// ". The five tab labels, for example, give "广场 | PK | 点歌 | 直播 | 家族 | ". Buttons and
		// EditTexts are TextViews, so they count as well.
		String s = v instanceof TextView && ((TextView) v).length() > 0 && v.getGlobalVisibleRect(new Rect())
				? ((TextView) v).getText() + " | " : "";
		// Children are visited in index order, so the result is a depth-first, pre-order reading.
		// Because of the instanceof check in the condition, leaves skip the loop.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += text(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/**
	 * Runs the main looper (loopj answers arrive there) until the screen shows all the names, or
	 * without names until its text stays the same for 1 s; 30 s at most. Prints the screen.
	 */
	static String shows(Activity a, String... names) {
		// end is a wall-clock deadline; same counts consecutive polls whose text matched the one
		// before.
		long end = System.currentTimeMillis() + 30000, same = 0;
		String s = null, was;
		// With names, the loop stops once every name appears. Without names, it stops after ten
		// unchanged polls, that is 1 s of looper time. On the 30 s timeout the text is returned
		// anyway, so the callers' asserts show what was on screen.
		do {
			// Each poll advances the main looper's clock by 100 ms, which runs delayed posts and
			// any replies that have reached the queue.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			was = s;
			s = text(a.getWindow().getDecorView());
			// On the first pass was is null, so equals is false and the count starts at 0; any
			// change resets it.
			same = s.equals(was) ? same + 1 : 0;
		} while ((names.length > 0 ? !containsAll(s, names) : same < 10) && System.currentTimeMillis() < end);
		// The printed block, headed by the activity's class name, is the record of each screen
		// reached.
		System.out.println("== " + a.getClass().getSimpleName() + "\n" + s);
		return s;
	}

	/**
	 * With no names this returns true, matching shows' use of the empty array.
	 */
	static boolean containsAll(String s, String... names) {
		for (String n : names)
			if (!s.contains(n))
				return false;
		return true;
	}

	/** A finger's tap on the middle of the view, dispatched from the window as a touch. */
	static void tap(Activity a, View view) {
		// getLocationInWindow gives the view's top-left in window coordinates, the same frame in
		// which the decor view receives touch events.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// A DOWN at time 0 and an UP at 50 ms on the same centre point make a short tap rather
		// than a long press. Because the events go through the window, any overlapping view in
		// front gets the touch first.
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// the view posts its click
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the screen an activity started, as Android would. */
	static Activity next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// opened only once. It is null when nothing was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class named by the intent's component is built with that same intent, so its extras
		// reach the new screen. setup() takes it through create, start and resume.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	/** App, then EntryActivity's splash for 2 s, then the screen it opens. */
	static Activity launch(boolean activated) throws Exception {
		// loopj 1.4.4 holds a waiting reply's handler only weakly: each test starts its run of
		// replies with an empty young generation (-Xmn), so that no collection drops one
		System.gc();
		// a new process: a new shared client, whose connection pool no earlier test's requests hold
		AsyncHttpClient client = ReflectionHelpers.getStaticField(NetworkRequestUtil.class, "client");
		// The static client is swapped by reflection for a new instance of the same class, built
		// with its no-argument constructor.
		ReflectionHelpers.setStaticField(NetworkRequestUtil.class, "client", ReflectionHelpers.callConstructor(client.getClass()));
		// has_activated chooses EntryActivity's next screen: true leads to MainActivity and false
		// to GuideActivity in these tests. commit() writes synchronously, before EntryActivity
		// reads it.
		SharedPrefs.putBoolean2("has_activated", activated).commit();
		// what Android does for MainActivity's bindService and a granted storage permission
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class),
				Robolectric.buildService(PlayService.class).create().get().onBind(null));
		// This must be granted before EntryActivity is built, since the splash picture is written
		// to storage.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		// on WiFi (NetworkHelper reads the type name, which Robolectric's default network lacks)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// newInstance sets no type name, so the field is filled in by reflection.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// The shadowed ConnectivityManager now reports this WiFi network as active to every caller
		// in the app.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		// Without names, this waits until the splash screen's text has stayed steady.
		shows(entry);
		// Two seconds of looper time let the splash delay fire, after which EntryActivity starts
		// its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The returned screen is whatever EntryActivity started, so callers cast it to
		// MainActivity or check its class.
		return next(entry);
	}

	/** Taps a tab of the tab bar; the song menu opens its own screen. */
	static Activity tab(MainActivity main, String name) throws Exception {
		main.findViewById(TAB_IDS[TABS.indexOf(name)]).performClick();
		// peekNextStartedActivity leaves the intent queued so next() can consume it. Tabs that
		// only swap content inside MainActivity return main itself.
		return shadowOf(main).peekNextStartedActivity() == null ? main : next(main);
	}

	@Test
	public void startShowsTheSquareList() throws Exception {
		MainActivity main = (MainActivity) launch(true);
		// Waits for two entries of the square list from the served replies before asserting on
		// three.
		String s = shows(main, "后来", "稻香");
		assertTrue(s, containsAll(s, "后来", "小红", "稻香"));
		// EntryActivity keeps today's splash picture from GetLoadImg for the next start
		File pic = new File(StoragePaths.getPath(PathConfig.entryPicKey), TimeUtils.getCurrentDate() + ".jpg");
		// Up to 100 polls of 100 ms of looper time while the picture is downloaded and written in
		// the background.
		for (int i = 0; i < 100 && !pic.exists(); i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(pic.exists());
		// Only this test reads sing.tab, and an empty value counts as unset.
		String tab = System.getProperty("sing.tab");
		if (tab != null && !tab.isEmpty())
			shows(tab(main, tab));
	}

	@Test
	public void pkTabShowsTheWealthRanks() throws Exception {
		// The pk tab stays inside MainActivity, so shows reads main's window.
		String s = shows(tab((MainActivity) launch(true), "pk"), "富豪甲");
		assertTrue(s, containsAll(s, "24小时财富榜", "富豪甲"));
	}

	@Test
	public void songMenuTabOpensTheRecommendedSongs() throws Exception {
		Activity songs = tab((MainActivity) launch(true), "songs");
		// Only the song menu tab starts its own activity.
		assertEquals(SongMainActivity.class, songs.getClass());
		String s = shows(songs, "小幸运", "光年之外");
		assertTrue(s, containsAll(s, "小幸运", "光年之外"));
		// no red packet before a share
		assertFalse(s, s.contains("关闭") || s.contains("打开") || s.contains("分享"));
	}

	@Test
	public void liveTabShowsTheRooms() throws Exception {
		String s = shows(tab((MainActivity) launch(true), "live"), "欢乐歌房", "夜色包厢");
		assertTrue(s, containsAll(s, "欢乐歌房", "人数:12", "夜色包厢"));
	}

	@Test
	public void familyTabShowsTheFamilyRanks() throws Exception {
		String s = shows(tab((MainActivity) launch(true), "family"), "星光家族");
		assertTrue(s, containsAll(s, "家族总榜", "星光家族"));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity main = (MainActivity) launch(true);
		// The back press alone must not finish MainActivity: it opens the exit dialog.
		main.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(main.isFinishing());
		// The positive button posts its work, so the looper must run before isFinishing turns
		// true.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void firstRunOpensTheGuide() throws Exception {
		// With the flag false, EntryActivity opens GuideActivity, and the flag reads true
		// afterwards.
		assertEquals(GuideActivity.class, launch(false).getClass());
		assertTrue(SharedPrefs.getBoolean("has_activated"));
	}

	@Test
	public void tabBarWordsNameTheTabsAndATapOnOneOpensIt() throws Exception {
		MainActivity main = (MainActivity) launch(true);
		ViewGroup tabBar = main.findViewById(R.id.tabBar);
		// An exact match, trailing separator included, so the order and the visibility of the five
		// labels are both checked.
		assertEquals("广场 | PK | 点歌 | 直播 | 家族 | ", text(tabBar));
		// the word lies over the tab's picture: a touch on it reaches the tab
		tap(main, ((ViewGroup) tabBar.getChildAt(4)).getChildAt(1));
		String s = shows(main, "星光家族");
		assertTrue(s, containsAll(s, "家族总榜", "星光家族"));
	}

	@Test
	public void titleAvatarOpensAndClosesTheSideMenu() throws Exception {
		MainActivity main = (MainActivity) launch(true);
		// the avatar on the title bar, in the content that slides aside
		View avatar = main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar);
		// Without names, shows waits for steady text, so a side menu that opened late would still
		// be caught.
		assertFalse(shows(main).contains("我的收藏"));
		avatar.performClick();
		String s = shows(main, "我的收藏");
		assertTrue(s, containsAll(s, "点击头像登录", "消息", "我的收藏", "设置"));
		avatar.performClick();
		assertFalse(shows(main).contains("我的收藏"));
	}

	@Test
	public void mySingingOpensAndClosesTheMusicPanel() throws Exception {
		MainActivity main = (MainActivity) launch(true);
		assertFalse(shows(main).contains("我的歌唱"));
		main.findViewById(R.id.my_singing).performClick();
		assertTrue(shows(main).contains("我的歌唱"));
		main.findViewById(R.id.my_singing).performClick();
		assertFalse(shows(main).contains("我的歌唱"));
	}

	@Test
	public void nowPlayingShowsTheWorkPlayedLast() throws Exception {
		MainActivity main = (MainActivity) launch(true);
		shows(main, "后来");
		// The left song picture opens PlayActivity for the work shown in the list.
		main.findViewById(R.id.img_song_left).performClick();
		PlayActivity play = (PlayActivity) next(main);
		// GetWorkBase's answer hands the work to PlayService
		// the reply comes in real time
		for (int i = 0; i < 100 && play.playController.playService.getMtv() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// After returning from PlayActivity, the play panel on main should show the work that was
		// played last.
		play.onBackPressed();
		main.findViewById(R.id.play_view).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.play_panel).getVisibility());
		assertEquals("后来", ((TextView) main.findViewById(R.id.play_title)).getText().toString());
	}
}
