/*
 * Drives the app under Robolectric through the square and PK screens and the side menu's friends,
 * games, tasks, shake and nearby pages. Each test checks what a screen shows, which activity it
 * starts next and which requests reach the server, as recorded by PayTest.requested. The server's
 * lifecycle belongs to AppStartTest and is shared by the whole class. After each test, pending
 * work is drained and the session is logged out, so every test starts logged out. The helpers
 * loggedIn, find and tap let tests act on visible text the way a user does, and the bounded
 * polling loops wait for asynchronous replies without hanging forever.
 */
package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;


import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.zenrevik.sing.ui.activities.GameDetailActivity;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.activities.songset.SongListActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.widget.KuwoListView;

/** The square and PK tabs' pages and the side menu's friends, games, tasks and shake, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SquareTest {
	@BeforeClass
	public static void server() throws Exception {
		// Starts the server once for every test in the class, through the same entry point the
		// app-start tests use.
		AppStartTest.server();
	}

	@AfterClass
	public static void stop() throws Exception {
		AppStartTest.stop();
	}

	@After
	public void drain() throws Exception {
		// Pending work is drained before the session is cleared, so a test that logged in cannot
		// leave the next test logged in.
		new AppStartTest().drain();
		UserSession.logout();
	}

	/** The app's start, then the side menu's login as square21 (the stand-in's login reply). */
	static MainActivity loggedIn() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		main.findViewById(R.id.personalsite).performClick();
		// The cast requires the personal-site tap to have started LoginActivity; anything else
		// fails here with a ClassCastException.
		LoginActivity login = (LoginActivity) AppStartTest.next(main);
		((EditText) login.findViewById(R.id.account)).setText("square21");
		((EditText) login.findViewById(R.id.password)).setText("secret21");
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
		login.findViewById(R.id.login).performClick();
		// Polls at most 200 short waits for the login screen to finish. If it never finishes, the
		// assertion below fails instead of the test hanging.
		for (int i = 0; i < 200 && !login.isFinishing(); i++)
			PayTest.wait(1);
		assertTrue(UserSession.isLoggedIn());
		// Returns the main activity, which stays underneath, and not the login screen.
		return main;
	}

	/** The view showing the text, or null. */
	static View find(View v, String text) {
		// Only an exact match of the whole text counts. A TextView reading "好听 2" is not found for
		// "好听".
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		// Searches depth-first in child order and returns the first match. For a view that is not
		// a ViewGroup the loop does not run, so a leaf with other text yields null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	/** Taps the text shown on the screen as a user does: its list row, or the view listening around it. */
	static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		// Fails with the searched text as its message when nothing on screen shows it.
		assertNotNull(text, v);
		// Climbs from the text's view until a view has a click listener or the parent is a list.
		// The text must therefore sit under a clickable view or inside a list row.
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		// A row has to be clicked through its AdapterView so that the list's item-click listener
		// receives the position and id. A plain performClick on the row would skip that listener.
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			// The position counts any header rows, and its id comes from the adapter at that same
			// position.
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		} else
			v.performClick();
	}

	@Test
	public void squareOpensTheNewestWorksTheOverlordsAndTheSuperStars() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		// Each of the three square entries starts its own screen. The text returned by shows is
		// then checked for the screen's title and its first rows.
		main.findViewById(R.id.tv_gdmXK).performClick();
		String s = AppStartTest.shows(AppStartTest.next(main), "新歌甲");
		assertTrue(s, AppStartTest.containsAll(s, "最新作品", "新歌甲", "小新"));
		main.findViewById(R.id.tv_rmjq).performClick();
		s = AppStartTest.shows(AppStartTest.next(main), "后来");
		assertTrue(s, AppStartTest.containsAll(s, "霸主区", "后来", "稻香"));
		main.findViewById(R.id.tv_square_more_banner).performClick();
		s = AppStartTest.shows(AppStartTest.next(main), "超星甲");
		assertTrue(s, AppStartTest.containsAll(s, "超级主播", "超星甲"));
	}

	@Test
	public void songFriendsNeedALoginThenShowTheFeedWhoseWorkPlays() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		main.findViewById(R.id.btn_square_publish).performClick();
		// When logged out, publishing starts no activity and shows the need-login tip as a toast.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.tip_need_login), ShadowToast.getTextOfLatestToast());
		// Logs in through a fresh app start, so main now refers to the newly launched activity.
		main = loggedIn();
		main.findViewById(R.id.btn_square_publish).performClick();
		Activity friends = AppStartTest.next(main);
		String s = AppStartTest.shows(friends, "歌友甲发表了作品");
		assertTrue(s, AppStartTest.containsAll(s, "好友动态", "歌友甲发表了作品", "好听"));
		tap(friends, "好听");
		// Tapping the post's text inside its feed row starts the player.
		assertEquals(PlayActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ranksOpenTheirFullListsAndAUsersHome() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.tab((MainActivity) AppStartTest.launch(true), "pk");
		// The rank rows have to be loaded before the title can be found and its container reached.
		AppStartTest.shows(main, "富豪甲");
		// a rank's row container (beside its title) opens the full list
		((View) find(main.getWindow().getDecorView(), "24小时财富榜").getParent()).findViewById(R.id.relativeLayout_richList).performClick();
		Activity wealth = AppStartTest.next(main);
		String s = AppStartTest.shows(wealth, "富豪甲");
		assertTrue(s, s.contains("富豪甲"));
		tap(wealth, "富豪甲");
		assertEquals(MyHomeNewActivity.class.getName(), shadowOf(wealth).getNextStartedActivity().getComponent().getClassName());
		// Switching to the popularity rank loads its title later, so find keeps returning null
		// until it appears; polling stops after 200 waits.
		main.findViewById(R.id.pank_renqi_tv).performClick();
		View title = null;
		for (int i = 0; i < 200 && title == null; i++) {
			PayTest.wait(1);
			title = find(main.getWindow().getDecorView(), "24小时人气榜");
		}
		((View) title.getParent()).findViewById(R.id.relativeLayout_richList).performClick();
		Activity points = AppStartTest.next(main);
		s = AppStartTest.shows(points, "人气乙");
		tap(points, "人气乙");
		Intent home = shadowOf(points).getNextStartedActivity();
		// A user's row in the full popularity list opens that user's home, and the user id travels
		// as a string extra.
		assertEquals(MyHomeNewActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("8", home.getExtras().getString("uid"));
	}

	@Test
	public void gameListOpensTheDetailWhoseSignUpReachesTheServer() throws Exception {
		MainActivity main = loggedIn();
		AppStartTest.shows(AppStartTest.tab(main, "pk"), "富豪甲");
		main.findViewById(R.id.square_square).performClick();
		ListView games = null;
		// Waits until the list exists and holds at least one row beyond its headers and footers,
		// meaning the games have loaded.
		for (int i = 0; i < 200 && (games == null || games.getCount() <= games.getHeaderViewsCount() + games.getFooterViewsCount()); i++) {
			PayTest.wait(1);
			games = main.findViewById(R.id.list_game_home);
		}
		// Picks position 1, counting any header row, with the matching child view and an id of 0.
		games.performItemClick(games.getChildAt(1), 1, 0);
		GameDetailActivity game = (GameDetailActivity) AppStartTest.next(main);
		WebView page = game.findViewById(R.id.wv_gamedetail);
		// The detail screen loads the game's page into its WebView rather than drawing it
		// natively.
		assertEquals("http://h5app.example/game21.html", shadowOf(page).getLastLoadedUrl());
		// the page's join link asks the server whether the user signed up, then for name and phone
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://h5app.example/joinMatch?id=5&title=x");
		// The dialog appears only after the server's reply, so the latest dialog is polled until
		// it shows, for at most 100 waits.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < 100 && (dialog == null || !dialog.isShowing()); i++) {
			PayTest.wait(1);
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		}
		Button submit = dialog.findViewById(R.id.bt_submit);
		// Submitting with empty fields does not send anything and reveals the name prompt instead.
		submit.performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.name_prompt).getVisibility());
		((EditText) dialog.findViewById(R.id.login_short)).setText("王五");
		((EditText) dialog.findViewById(R.id.login_password)).setText("13800138000");
		submit.performClick();
		// The sign-up request carries the typed name percent-encoded as UTF-8, followed by the
		// typed phone number.
		assertTrue(PayTest.requested("act=sign").contains("&name=%E7%8E%8B%E4%BA%94&=13800138000"));
		// The dialog closes once the sign-up reply arrives, and the song list is started after
		// that.
		for (int i = 0; i < 100 && dialog.isShowing(); i++)
			PayTest.wait(1);
		assertFalse(dialog.isShowing());
		assertEquals(SongListActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		game.findViewById(R.id.bt_left_two).performClick();
		// The left title button finishes the detail screen.
		assertTrue(game.isFinishing());
	}

	@Test
	public void tasksClaimTheirCoins() throws Exception {
		MainActivity main = loggedIn();
		main.findViewById(R.id.goto_task).performClick();
		Activity tasks = AppStartTest.next(main);
		AppStartTest.shows(tasks, "每日签到");
		// The claim button is looked up inside the same row as the task's title, reached through
		// the title's parent.
		TextView claim = ((View) find(tasks.getWindow().getDecorView(), "每日签到").getParent()).findViewById(R.id.task_item_action_btn);
		claim.performClick();
		AppStartTest.shows(tasks, "已领取");
		assertEquals("已领取", claim.getText().toString());
		// A claimed task shows its claimed label and disables the button, so it cannot be claimed
		// twice.
		assertFalse(claim.isEnabled());
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertTrue(PayTest.requested("CompleteGetCoin?").contains("&uid=2161"));
		// scrolled away and back, the claimed task's row is drawn again as claimed
		ListView list = tasks.findViewById(R.id.task_listView);
		// Scrolling to the last task and back forces the list to recycle and rebind its rows.
		list.setSelection(list.getCount() - 1);
		AppStartTest.shows(tasks, "任务15");
		list.setSelection(0);
		AppStartTest.shows(tasks, "每日签到");
		// The row is looked up again because the earlier button view may now be bound to another
		// task.
		claim = ((View) find(tasks.getWindow().getDecorView(), "每日签到").getParent()).findViewById(R.id.task_item_action_btn);
		assertEquals("已领取", claim.getText().toString());
	}

	@Test
	public void shakingPlaysARandomWorkToShare() throws Exception {
		MainActivity main = loggedIn();
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Registers an accelerometer so the shake screen's listener has a sensor to attach to.
		shadowOf(sensors).addSensor(accelerometer);
		// Gives the shaken work's audio a 1000 ms duration and no preparation delay, so the shadow
		// media player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://img-cdn.example/shake21.mp3"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		main.findViewById(R.id.goto_shake).performClick();
		Activity shake = AppStartTest.next(main);
		shake.findViewById(R.id.tv_shake_share).performClick();
		// Sharing before any shake only shows a toast.
		assertEquals("先摇一摇再分享吧", ShadowToast.getTextOfLatestToast());
		// two readings 100 ms apart, the second far off the first
		for (float x : new float[] {0, 200}) {
			// The real sleep spaces the readings 100 ms apart in wall time. The x value then jumps
			// from 0 to 200 between the first and second reading.
			Thread.sleep(100);
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0, 0}).build());
		}
		String s = AppStartTest.shows(shake, "摇到的歌");
		assertTrue(s, AppStartTest.containsAll(s, "摇到的歌", "摇友"));
		// shared to WeChat (the ShareSDK stand-in completes): the share is reported
		shake.findViewById(R.id.tv_shake_share).performClick();
		// The share dialog is the latest dialog, and its option is clicked directly.
		ShadowDialog.getLatestDialog().findViewById(R.id.sharedialog_wechat_ll).performClick();
		// Both the share report and its platform value must appear among the recorded requests.
		assertTrue(PayTest.requested("&act=trans").contains("&act=trans101&comment="));
		assertTrue(PayTest.requested("&platform=2").contains("&platform=2"));
	}

	@Test
	public void findFriendsShowsTheRecommendedAndSearches() throws Exception {
		MainActivity main = loggedIn();
		main.findViewById(R.id.goto_friends).performClick();
		Activity friends = AppStartTest.next(main);
		AppStartTest.shows(friends, "推荐丙");
		friends.findViewById(R.id.tv_friend_search).performClick();
		// An empty keyword does not search and only shows a toast.
		assertEquals("请输入关键词！", ShadowToast.getTextOfLatestToast());
		((EditText) friends.findViewById(R.id.edit_friend_search)).setText("丁");
		friends.findViewById(R.id.tv_friend_search).performClick();
		String s = AppStartTest.shows(friends, "搜到丁");
		assertTrue(s, s.contains("搜到丁"));
		// a follow of the found user, then back to the recommended list, drawn in the same row
		// before the follow's reply comes: the reply leaves that row as it is
		((View) find(friends.getWindow().getDecorView(), "搜到丁").getParent()).findViewById(R.id.tv_add_follow).performClick();
		friends.onBackPressed();
		ListView list = friends.findViewById(R.id.lv_list);
		// Measuring and laying out the list by hand makes it redraw its rows now, before the
		// follow's reply comes back.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// Waits until the follow reply's toast appears before checking the request and the row.
		AccountTest.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(PayTest.requested("payatt?attuid=42").contains("payatt?attuid=42&userid=21"));
		TextView follow = ((View) find(friends.getWindow().getDecorView(), "推荐丙").getParent()).findViewById(R.id.tv_add_follow);
		// The recommended user's row still shows the unfollowed label, because the reply did not
		// change it.
		assertEquals("关注", follow.getText().toString());
	}

	@Test
	public void nearbyWithALocationShowsWorksAndUsersToFollowAndUnfollow() throws Exception {
		MainActivity main = loggedIn();
		// Grants both location permissions so the nearby screen can ask for a location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		// These coordinates come back in the locate request checked below as lat=31.2 and
		// lon=121.5.
		System.setProperty("baidu.location.latitude", "31.2");
		System.setProperty("baidu.location.longitude", "121.5");
		// The finally block clears both properties so that later tests run without a location.
		try {
			main.findViewById(R.id.tv_nearby).performClick();
			Activity near = AppStartTest.next(main);
			String s = AppStartTest.shows(near, "附近的歌");
			assertTrue(s, AppStartTest.containsAll(s, "附近的歌", "邻居戊"));
			// a swipe to the users' page checks the users' tab; a tap on the works' tab goes back
			ViewPager pager = near.findViewById(R.id.playListViewPager);
			// Changes page without smooth scrolling, so the page change happens at once.
			pager.setCurrentItem(1, false);
			s = AppStartTest.shows(near, "邻居己");
			assertTrue(s, s.contains("邻居己"));
			// Moving the pager checks the matching radio button, and tapping a tab moves the pager
			// back, in both directions.
			assertEquals(R.id.near_square_tab_near_user, ((RadioGroup) near.findViewById(R.id.sq_near_tabs)).getCheckedRadioButtonId());
			near.findViewById(R.id.near_square_tab_near_work).performClick();
			assertEquals(0, pager.getCurrentItem());
			near.findViewById(R.id.near_square_tab_near_user).performClick();
			assertEquals(1, pager.getCurrentItem());
			assertTrue(PayTest.requested("UserLbs?act=locate").contains("&uid=21&lat=31.2&lon=121.5"));
			// The follow control is the nearuser_title view in the user's row.
			View follow = ((View) find(near.getWindow().getDecorView(), "邻居己").getParent()).findViewById(R.id.nearuser_title);
			follow.performClick();
			assertTrue(PayTest.requested("payatt?attuid=51&userid=21").contains("payatt?attuid=51&userid=21s21"));
			AccountTest.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
			// The row is found again after the follow, because the list may have redrawn it.
			follow = ((View) find(near.getWindow().getDecorView(), "邻居己").getParent()).findViewById(R.id.nearuser_title);
			follow.performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(PayTest.requested("cancelatt?attuid=51").contains("cancelatt?attuid=51&userid=21s21"));
			AccountTest.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
			// the users' second page: asked for while offline, it is asked for again once online
			View users = find(near.getWindow().getDecorView(), "邻居己");
			// Climbs from the user's text to the KuwoListView that holds it, so its footer can be
			// reached.
			while (!(users instanceof KuwoListView))
				users = (View) users.getParent();
			ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
			NetworkInfo wifi = network.getActiveNetworkInfo();
			// With no active network, the footer tap asks for the second page while offline. The
			// network is then restored and the footer tapped again.
			shadowOf(network).setActiveNetworkInfo(null);
			((KuwoListView) users).getFooterView().performClick();
			shadowOf(network).setActiveNetworkInfo(wifi);
			((KuwoListView) users).getFooterView().performClick();
			s = AppStartTest.shows(near, "邻居庚");
			assertTrue(s, AppStartTest.containsAll(s, "邻居己", "邻居庚"));
			// left and come back to, the screen shows the first page again, in place of both
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(near);
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(near);
			// Polls until the second page's user disappears from the screen text.
			AccountTest.until(() -> !AppStartTest.text(near.getWindow().getDecorView()).contains("邻居庚"));
			s = AppStartTest.shows(near);
			assertTrue(s, s.contains("邻居己") && !s.contains("邻居庚"));
		} finally {
			System.clearProperty("baidu.location.latitude");
			System.clearProperty("baidu.location.longitude");
		}
	}

	@Test
	public void nearbyWithoutALocationLoadsNothing() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		// Keeps the length of the request record before the tap, so that only requests made
		// afterwards are searched.
		int before = PayTest.requested("").length();
		main.findViewById(R.id.tv_nearby).performClick();
		String s = AppStartTest.shows(AppStartTest.next(main));
		// Without a login or a location, the nearby screen shows no works and makes no location
		// request.
		assertFalse(s, s.contains("附近的歌"));
		assertFalse(PayTest.requested("").substring(before).contains("Lbs"));
	}
}
