package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.manager.UserSession;

/** The square and PK tabs' pages and the side menu's friends, games, tasks and shake, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SquareTest {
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
		UserSession.logout();
	}

	/** The app's start, then the side menu's login as square21 (the stand-in's login reply). */
	static MainActivity loggedIn() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		main.findViewById(R.id.personalsite).performClick();
		LoginActivity login = (LoginActivity) AppStartTest.next(main);
		((EditText) login.findViewById(R.id.account)).setText("square21");
		((EditText) login.findViewById(R.id.password)).setText("secret21");
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
		login.findViewById(R.id.login).performClick();
		for (int i = 0; i < 100 && !login.isFinishing(); i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(UserSession.isLoggedIn());
		return main;
	}

	/** The view showing the text, or null. */
	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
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
		assertNotNull(text, v);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		} else
			v.performClick();
	}

	@Test
	public void squareOpensTheNewestWorksTheOverlordsAndTheSuperStars() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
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
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.tip_need_login), ShadowToast.getTextOfLatestToast());
		UserSession.logout();
		main = loggedIn();
		main.findViewById(R.id.btn_square_publish).performClick();
		Activity friends = AppStartTest.next(main);
		String s = AppStartTest.shows(friends, "歌友甲发表了作品");
		assertTrue(s, AppStartTest.containsAll(s, "好友动态", "歌友甲发表了作品", "好听"));
		tap(friends, "好听");
		assertEquals(PlayActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ranksOpenTheirFullListsAndAUsersHome() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.tab((MainActivity) AppStartTest.launch(true), "pk");
		AppStartTest.shows(main, "富豪甲");
		// a rank's row container (beside its title) opens the full list
		((View) find(main.getWindow().getDecorView(), "24小时财富榜").getParent()).findViewById(R.id.relativeLayout_richList).performClick();
		Activity wealth = AppStartTest.next(main);
		String s = AppStartTest.shows(wealth, "富豪甲");
		assertTrue(s, s.contains("富豪甲"));
		tap(wealth, "富豪甲");
		assertEquals(MyHomeNewActivity.class.getName(), shadowOf(wealth).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.pank_renqi_tv).performClick();
		AppStartTest.shows(main, "人气乙");
		((View) find(main.getWindow().getDecorView(), "24小时人气榜").getParent()).findViewById(R.id.relativeLayout_richList).performClick();
		Activity points = AppStartTest.next(main);
		s = AppStartTest.shows(points, "人气乙");
		tap(points, "人气乙");
		Intent home = shadowOf(points).getNextStartedActivity();
		assertEquals(MyHomeNewActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("8", home.getExtras().getString("uid"));
	}
}
