package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.family.FamilyHomeActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.stub.server.StandInServer;

/** Families from the family tab, against the stand-in's family replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FamilyTest {
	@BeforeClass public static void server() throws Exception { AppStartTest.server(); }
	@AfterClass public static void stop() throws Exception { AppStartTest.stop(); }
	@After public void drain() throws Exception { new AppStartTest().drain(); }

	/** What the app sent the stand-in so far. */
	static String requests() throws Exception {
		File log = new File((File) ReflectionHelpers.getStaticField(StandInServer.class, "data"), "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Starts the app and, with an account, logs in as the app does: side menu avatar, login screen. */
	static MainActivity start(String account) throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		if (account != null) {
			main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
			AppStartTest.shows(main, "我的收藏");
			main.findViewById(R.id.personalsite).performClick();
			LoginActivity login = (LoginActivity) AppStartTest.next(main);
			((EditText) login.findViewById(R.id.account)).setText(account);
			((EditText) login.findViewById(R.id.password)).setText("family1");
			((android.widget.CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
			login.findViewById(R.id.login).performClick();
			AppStartTest.shows(login);
			assertTrue(UserSession.isLoggedIn());
		}
		return main;
	}

	/** The family tab, its 家族总榜 header (type 15), then the family's row: its home. */
	static FamilyHomeActivity home(String account) throws Exception {
		MainActivity main = start(account);
		AppStartTest.shows(AppStartTest.tab(main, "family"), "星光家族");
		main.findViewById(R.id.child_item_header_title_container).performClick();
		Activity ranks = AppStartTest.next(main);
		AppStartTest.shows(ranks, "星光家族");
		ListView list = (ListView) ranks.findViewById(R.id.list_rank);
		list.performItemClick(list.getChildAt(1), 1, 0);
		return (FamilyHomeActivity) AppStartTest.next(ranks);
	}

	/** The dynamic's row on the home (dynamics are the first tab shown), then its comments. */
	static Activity comments(FamilyHomeActivity home) throws Exception {
		AppStartTest.shows(home, "今晚一起唱");
		ListView list = (ListView) home.findViewById(R.id.family_home_list_view);
		list.performItemClick(null, 2, 0);
		return AppStartTest.next(home);
	}

	@Test
	public void commentOnADynamic() throws Exception {
		Activity comments = comments(home("fmmember"));
		String s = AppStartTest.shows(comments, "好听", "加油");
		assertTrue(s, AppStartTest.containsAll(s, "今晚一起唱", "好听", "加油"));
		comments.findViewById(R.id.text_view_title).performClick();
		((EditText) comments.findViewById(R.id.input_chat)).setText("唱得好");
		comments.findViewById(R.id.send_btn).performClick();
		AppStartTest.shows(comments, "(3)");
		assertTrue(requests().contains("FmPostComment?act=add&uid=1802501&content=%E5%94%B1%E5%BE%97%E5%A5%BD"));
	}

	static String name(android.view.View v) {
		try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return ""; }
	}

	static void dump(android.view.View v, String in) {
		System.out.println(in + v.getClass().getSimpleName() + " " + name(v) + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
	}

	@Test
	public void classRanksOpenAFamilysHome() throws Exception {
		FamilyHomeActivity home = home(null);
		String s = AppStartTest.shows(home, "星光家族", "今晚一起唱");
		assertTrue(s, AppStartTest.containsAll(s, "星光家族", "ID：31", "今晚一起唱", "申请加入"));
	}

	@Test
	public void homeShowsMembersWorksAndDynamics() throws Exception {
		FamilyHomeActivity home = home(null);
		AppStartTest.shows(home, "今晚一起唱");
		home.findViewById(R.id.family_tab_1).performClick();
		String s = AppStartTest.shows(home, "阿月");
		assertTrue(s, AppStartTest.containsAll(s, "族长", "阿月", "人气:图"));
		home.findViewById(R.id.family_tab_2).performClick();
		s = AppStartTest.shows(home, "月亮代表我的心");
		assertTrue(s, AppStartTest.containsAll(s, "月亮代表我的心"));
	}
}
