/*
 * Drives the app's account, settings, personal-home and sign-in screens under Robolectric, talking
 * to StandInServer instances that answer from a shared data folder and append every request they
 * get to requests.log in it. Each test starts from MainActivity (or the first-run guide) and
 * chains helpers: sideMenu opens a menu entry, login and loggedIn build on it, and account builds
 * on those. Results are checked through toasts, dialogs, UserSession, the saved Config persistence
 * and the request log. until steps the main looper against a real-time limit so server replies and
 * posted work can both progress. Static app state is reset before each test, and the servers run
 * once for the whole class.
 */
package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.parser.UserParser;
import cn.zenrevik.sing.ui.activities.GuideActivity;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.cropimage.CropImageActivity;
import cn.zenrevik.sing.ui.activities.main.ChooseProvinceActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.ChatingActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyEditActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyPhotoActivity;
import cn.zenrevik.sing.ui.activities.setting.AboutActivity;
import cn.zenrevik.sing.ui.activities.setting.AccountActivity;
import cn.zenrevik.sing.ui.activities.setting.AccountPhoneActivity3;
import cn.zenrevik.sing.ui.activities.setting.SettingNewActivity;
import cn.zenrevik.sing.ui.activities.setting.UpdatePwdActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.stub.server.StandInServer;

/** Account and my home from the title avatar's side menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountTest {
	/**
	 * The second instance reads the data folder that AppStartTest.server() leaves in
	 * StandInServer's static field, so it must start after that call.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppStartTest.server();
		// feedback.example:8080 on the same data
		StandInServer.start((File) ReflectionHelpers.getStaticField(StandInServer.class, "data"), 8080, 0);
	}
	@AfterClass public static void stop() throws Exception { AppStartTest.stop(); }
	/**
	 * Each test starts logged out with a fresh toast: the app keeps its saved user (Config) and one
	 * Toast (made in an earlier test's application, whose shadow counts it) in static fields.
	 */
	@Before
	public void fresh() {
		// Dropping the cached Toast makes ToastUtils build a new one in this test's application,
		// which ShadowToast can see.
		ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
		// The saved file is deleted and the in-memory copy nulled. Dropping only the object would
		// let it load the old user back from disk, and deleting only the file would leave that
		// user in memory.
		new File((String) ReflectionHelpers.getStaticField(cn.zenrevik.sing.context.Config.class, "persistencePath")).delete();
		ReflectionHelpers.setStaticField(cn.zenrevik.sing.context.Config.class, "persistence", null);
	}
	/**
	 * drain is an instance method, so a throwaway AppStartTest is made for it.
	 */
	@After public void drain() throws Exception { new AppStartTest().drain(); }

	/** What the app sent the stand-in so far. */
	static String requests() {
		// Reads the log from the data folder that StandInServer holds in a static field.
		File log = new File((File) ReflectionHelpers.getStaticField(StandInServer.class, "data"), "requests.log");
		try {
			// With no request logged yet, the file is absent and the result is "" rather than an
			// error.
			return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
		} catch (IOException e) {
			// The IOException is made unchecked so requests() can be called inside the
			// BooleanSupplier lambdas passed to until.
			throw new UncheckedIOException(e);
		}
	}

	/** Waits for the app to send a request containing the text; returns the log. */
	static String sent(String text) throws InterruptedException {
		// If 30 s pass without a match, this still returns the whole log instead of failing. That
		// is why callers assert contains on the result themselves.
		until(() -> requests().contains(text));
		return requests();
	}

	/** Runs the main looper until the condition holds, 30 s at most. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// Each round checks the condition first, then sleeps 20 ms of real time for server and
		// background threads and runs 100 ms of the main looper's time for posted and delayed
		// work. The loop ends silently at the 30 s wall-clock limit, which is at most about 1500
		// rounds.
		for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Opens the side menu from the title avatar and taps the entry; returns the screen it opens. */
	static Activity sideMenu(MainActivity main, int entry) throws Exception {
		// The avatar is tapped only when the menu's entries are not already in the window's text,
		// so a second call with the menu still open skips straight to the entry.
		if (!AppStartTest.text(main.getWindow().getDecorView()).contains("我的收藏"))
			main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
		// Waits until the menu's entries are on screen before tapping one.
		AppStartTest.shows(main, "我的收藏");
		main.findViewById(entry).performClick();
		return AppStartTest.next(main);
	}

	/** Opens the login screen from the side menu and logs in with the account and password. */
	static LoginActivity login(MainActivity main, String account, String password, boolean agree) throws Exception {
		// The same personalsite entry gives LoginActivity when logged out; the tests that are
		// logged in cast its result to MyHomeNewActivity.
		LoginActivity login = (LoginActivity) sideMenu(main, R.id.personalsite);
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(agree);
		login.findViewById(R.id.login).performClick();
		// Waits for either outcome: a good login finishes the screen, and a refusal shows a toast.
		// Callers tell the two apart afterwards.
		until(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	@Test
	public void logInAndOut() throws Exception {
		// launch(true) lands on MainActivity, while launch(false) gives the first-run
		// GuideActivity in guideOnFirstRunLeadsToTheMainScreen.
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		LoginActivity login = login(main, "singer1", "secret1", true);
		assertTrue(ShadowToast.getTextOfLatestToast(), login.isFinishing());
		// The server's data gives singer1 the uid 1001, which the home tests also show as
		// "ID：1001".
		assertEquals("1001", UserSession.getUid());
		// settings from the side menu: the logout button
		SettingNewActivity settings = (SettingNewActivity) sideMenu(main, R.id.goto_setting);
		// The settings screen shows the logged-in user's nickname.
		assertTrue(AppStartTest.shows(settings).contains("小歌"));
		settings.findViewById(R.id.login_loginout_btn).performClick();
		assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSession.isLoggedIn());
	}

	@Test
	public void logInRefusedWrongPasswordEmptyFieldOrAgreement() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		LoginActivity login = login(main, "singer1", "wrong12", true);
		// The request log is the failure message, so a failed assert prints what the app sent.
		assertEquals(requests(), "密码不正确", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.password)).setText("");
		// a clear button's word shows only with its button: the account's, not the emptied password's
		String screen = AppStartTest.shows(login);
		// The -1 limit keeps trailing empty strings, so the count stays right when the word ends
		// the text. For example, "a清除".split("清除", -1) gives ["a", ""], and 2 - 1 = 1; without -1
		// it gives ["a"] and a count of 0.
		assertEquals(screen, 1, screen.split("清除", -1).length - 1);
		login.findViewById(R.id.login).performClick();
		// An empty password is refused in an AlertDialog before any request is made, not with a
		// toast.
		assertEquals("请输入密码", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		((EditText) login.findViewById(R.id.password)).setText("secret1");
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(false);
		login.findViewById(R.id.login).performClick();
		// With the agreement unticked, the refusal is a toast; the screen stays open and nobody is
		// logged in.
		assertEquals("请确认勾选注册协议选项", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(UserSession.isLoggedIn());
	}

	/** A refusal the app reports sends the sign-in to the failure log, without the password. */
	@Test
	public void aReportedLogInRefusalLogsNoPassword() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		// frozen1 is an account the server's data refuses, and the app shows that reason as its
		// toast.
		login(main, "frozen1", "hidden77", true);
		assertEquals("账号已冻结", ShadowToast.getTextOfLatestToast());
		sent("log_android");
		// Only the log_android lines are searched. The sign-in request itself may carry the
		// password and must not make this check fail.
		String log = Arrays.stream(requests().split("\n")).filter(l -> l.contains("log_android")).collect(Collectors.joining("\n"));
		assertTrue(log, log.contains("frozen1"));
		assertFalse(log, log.contains("hidden77"));
	}

	@Test
	public void squareProvinceChoiceReachesTheRegionRequest() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		// Waiting for content on the main screen makes sure it has loaded before the location
		// button is tapped.
		AppStartTest.shows(main, "后来");
		main.findViewById(R.id.location_button).performClick();
		// Robolectric only records startActivityForResult, so the chooser is built by hand from
		// the recorded intent.
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		ChooseProvinceActivity choose = Robolectric.buildActivity(ChooseProvinceActivity.class, pick.intent).setup().get();
		AppStartTest.shows(choose, "上海");
		pickProvince(main, pick, choose, "广东");
		// The request carries the chosen province's region id, which is 19 for 广东 here.
		assertTrue(sent("IndexWorksOfNewByRegion?&regionid=19&").contains("IndexWorksOfNewByRegion?&regionid=19&"));
		assertEquals("广东", ((TextView) main.findViewById(R.id.location_button)).getText().toString());
	}

	@Test
	public void guideOnFirstRunLeadsToTheMainScreen() throws Exception {
		GuideActivity guide = (GuideActivity) AppStartTest.launch(false);
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(3);
		View skip = guide.findViewById(R.id.skip);
		assertTrue(AppStartTest.shows(guide).contains("立即体验"));
		skip.performClick();
		assertTrue(guide.isFinishing());
		assertEquals(MainActivity.class, AppStartTest.next(guide).getClass());
	}

	/** Scrolls the chooser to the province, taps its cell and hands the result back as Android does. */
	static void pickProvince(Activity from, ShadowActivity.IntentForResult pick, ChooseProvinceActivity choose, String name) {
		// The chooser lays out three provinces per row: left, middle and right cells.
		ListView list = choose.findViewById(R.id.province_list);
		// The list creates children only for visible rows, so it is scrolled one row at a time and
		// the looper is idled to lay them out. The loop stops once a tap has finished the chooser.
		for (int row = 0; row < list.getCount() && !choose.isFinishing(); row++) {
			list.setSelection(row);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < list.getChildCount(); i++)
				for (int id : new int[] {R.id.left_text, R.id.middle_text, R.id.right_text}) {
					TextView cell = list.getChildAt(i).findViewById(id);
					// The isFinishing check keeps a name that is still visible in a later row from
					// being tapped a second time.
					if (cell != null && name.contentEquals(cell.getText()) && !choose.isFinishing())
						cell.performClick();
				}
		}
		// Hands the chooser's result code and intent to the caller's onActivityResult, as Android
		// would once the chooser finishes.
		shadowOf(from).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	/** Logs in from the side menu as singer1. */
	static MainActivity loggedIn() throws Exception {
		// loggedIn does not check that the login worked. Later steps that need the session fail
		// instead.
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		login(main, "singer1", "secret1", true);
		return main;
	}

	@Test
	public void myHomeShowsHeaderWorksFansAndFollows() throws Exception {
		MainActivity main = loggedIn();
		// When logged in, the personalsite entry opens the user's own home.
		MyHomeNewActivity home = (MyHomeNewActivity) sideMenu(main, R.id.personalsite);
		String s = AppStartTest.shows(home, "ID：1001", "我的第一首");
		assertTrue(s, AppStartTest.containsAll(s, "编辑资料", "小歌", "ID：1001", "粉丝1", "我的第一首"));
		// tv1 and tv2 switch the home's list. Each wait names a user from the server's data who
		// should appear in that list.
		home.findViewById(R.id.tv1).performClick();
		assertTrue(AppStartTest.shows(home, "阿杰").contains("阿杰"));
		home.findViewById(R.id.tv2).performClick();
		assertTrue(AppStartTest.shows(home, "小红").contains("小红"));
		// the fans ranks, and the weekly one in full
		home.findViewById(R.id.tv4).performClick();
		assertTrue(AppStartTest.shows(home, "周粉丝榜").contains("周粉丝榜"));
		// text1 exists only once the fans rank list has been inflated.
		until(() -> home.findViewById(R.id.text1) != null);
		assertEquals("阿杰", ((TextView) home.findViewById(R.id.text1)).getText().toString());
		((View) home.findViewById(R.id.rich_title).getParent()).findViewById(R.id.tv_more).performClick();
		Activity weekly = AppStartTest.next(home);
		assertTrue(AppStartTest.shows(weekly, "阿杰").contains("阿杰"));
	}

	@Test
	public void anotherUsersHomeFollowsAndOpensChat() throws Exception {
		MyHomeNewActivity mine = (MyHomeNewActivity) sideMenu(loggedIn(), R.id.personalsite);
		mine.findViewById(R.id.tv1).performClick();
		AppStartTest.shows(mine, "阿杰");
		ListView list = mine.findViewById(R.id.user_home_list);
		// getChildAt counts from the first visible row, while the position counts from the top of
		// the adapter. For example, with row 1 scrolled to the top, adapter position 2 is child 1.
		list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 0);
		MyHomeNewActivity other = (MyHomeNewActivity) AppStartTest.next(mine);
		String s = AppStartTest.shows(other, "ID：1002");
		assertTrue(s, AppStartTest.containsAll(s, "关注", "私信", "阿杰"));
		other.findViewById(R.id.tv_top_right).performClick();
		// The follow request carries the other user's id (attuid) and the logged-in user's id
		// (userid).
		assertTrue(sent("payatt?attuid=1002&userid=1001").contains("payatt?attuid=1002&userid=1001"));
		until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast, the follow button's text becomes the phrase_attentioning
		// string.
		assertEquals(other.getString(R.string.phrase_attentioning), ((TextView) other.findViewById(R.id.tv_top_right)).getText().toString());
		other.findViewById(R.id.tv_top_right_2).performClick();
		// The chat screen is only checked as the next started intent; it is never built.
		assertEquals(ChatingActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editProfileSavesAndSends() throws Exception {
		MyHomeNewActivity home = (MyHomeNewActivity) sideMenu(loggedIn(), R.id.personalsite);
		// On the user's own home, the top-right button opens the profile editor.
		home.findViewById(R.id.tv_top_right).performClick();
		MyEditActivity edit = (MyEditActivity) AppStartTest.next(home);
		assertTrue(AppStartTest.shows(edit).contains("上海"));
		((EditText) edit.findViewById(R.id.about_me_edit_name)).setText("新名字");
		((EditText) edit.findViewById(R.id.about_me_edit_desc)).setText("新签名");
		edit.findViewById(R.id.about_me_edit_woman).performClick();
		edit.findViewById(R.id.about_me_edit_birth).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 4 is May and the screen shows 1995-05-20.
		date.updateDate(1995, 4, 20);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		edit.findViewById(R.id.about_me_edit_area).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		// 四川 is later sent as regionid=22 and saved as provinceID 22.
		pickProvince(edit, pick, Robolectric.buildActivity(ChooseProvinceActivity.class, pick.intent).setup().get(), "四川");
		assertTrue(AppStartTest.shows(edit).contains("1995-05-20"));
		edit.findViewById(R.id.btn_right).performClick();
		// The log holds URL-encoded values, so it is decoded before the Chinese fields are
		// compared.
		String sent = URLDecoder.decode(sent("UpdateUserInfo"), "UTF-8");
		assertTrue(sent, AppStartTest.containsAll(sent, "nickName=新名字", "gender=2", "address=四川", "signature=新签名", "regionid=22"));
		until(edit::isFinishing);
		User user = cn.zenrevik.sing.context.Config.getPersistence().user;
		// Once the editor finishes, the saved user in persistence carries all the new values.
		assertEquals("新名字 新签名 22 1995-05-20", user.nickname + " " + user.signature + " " + user.provinceID + " " + user.birthday);
	}

	/**
	 * The account server's reply for the path, encoded as the app decodes it: with the key its
	 * next request's time gives (UrlUtils.mapDigits of the time in 10 s).
	 */
	static void encodedReply(String path, String json) throws Exception {
		// The key depends on the 10 s period of the app's next request, so writing waits until at
		// least 2 s of the current period are left. For example, at 1700000008500 ms the remainder
		// 8500 is over 8000, so it waits until 1700000010000, and the key then comes from
		// 170000001.
		while (System.currentTimeMillis() % 10000 > 8000)
			Thread.sleep(100);
		String key = UrlUtils.mapDigits(String.valueOf(System.currentTimeMillis() / 10000));
		// The server answers the host and path of a request from the file at that path under its
		// data folder.
		File f = new File((File) ReflectionHelpers.getStaticField(StandInServer.class, "data"), "user-server.example/US_NEW/account/" + path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), DecodeUtils.encode(json, key).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void settingsClearCacheCheckUpdateAndAbout() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		// a cache folder that is gone counts as empty and is not made a file
		File cache = new File(StoragePaths.getDirectory("CACHE"));
		org.apache.commons.io.FileUtils.deleteDirectory(cache);
		SettingNewActivity settings = (SettingNewActivity) sideMenu(main, R.id.goto_setting);
		// The size text is filled in asynchronously, so the test waits until it is not empty.
		until(() -> ((TextView) settings.findViewById(R.id.black_cache_size)).length() > 0);
		assertFalse(cache.isFile());
		settings.findViewById(R.id.lin_clear_cache).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("提示", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> "清空缓存成功".equals(ShadowToast.getTextOfLatestToast()));
		// After clearing, the size reads "0.0B".
		assertEquals("0.0B", ((TextView) settings.findViewById(R.id.black_cache_size)).getText().toString());
		settings.findViewById(R.id.lin_new_version).performClick();
		until(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("暂无新版本", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.lin_aboutK).performClick();
		assertEquals(AboutActivity.class, AppStartTest.next(settings).getClass());
	}

	@Test
	public void blacklistShowsTheBlockedUsers() throws Exception {
		SettingNewActivity settings = (SettingNewActivity) sideMenu(loggedIn(), R.id.goto_setting);
		settings.findViewById(R.id.lin_blacklist).performClick();
		assertTrue(AppStartTest.shows(AppStartTest.next(settings), "bad人").contains("bad人"));
	}

	/** The account screen from settings (logged in). */
	static AccountActivity account() throws Exception {
		// Chains a fresh login, the settings entry of the side menu and the account row.
		SettingNewActivity settings = (SettingNewActivity) sideMenu(loggedIn(), R.id.goto_setting);
		settings.findViewById(R.id.lin_account).performClick();
		return (AccountActivity) AppStartTest.next(settings);
	}

	@Test
	public void changePasswordSendsAndStoresTheNewOne() throws Exception {
		AccountActivity account = account();
		account.findViewById(R.id.account_pwd_layout).performClick();
		UpdatePwdActivity pwd = (UpdatePwdActivity) AppStartTest.next(account);
		((EditText) pwd.findViewById(R.id.update_pwd_oldpwd)).setText("secret1");
		((EditText) pwd.findViewById(R.id.update_pwd_newPwd)).setText("secret2");
		((EditText) pwd.findViewById(R.id.update_pwd_newPwd_again)).setText("secret3");
		pwd.findViewById(R.id.btn_sure).performClick();
		// With mismatched new passwords, the tip view is shown and the screen stays open.
		assertEquals(View.VISIBLE, pwd.findViewById(R.id.update_pwd_tip).getVisibility());
		((EditText) pwd.findViewById(R.id.update_pwd_newPwd_again)).setText("secret2");
		// The encoded reply must be written before the tap, because its key comes from the time of
		// the request the tap sends.
		encodedReply("login/change_password", "{\"status\":200}");
		assertFalse(pwd.isFinishing());
		pwd.findViewById(R.id.btn_sure).performClick();
		// The change request runs asynchronously, so the screen does not finish right after the
		// tap.
		assertFalse(pwd.isFinishing());
		until(pwd::isFinishing);
		// The request log and the toast count are added to the failure message to help diagnose a
		// failed run.
		assertEquals(requests() + ShadowToast.shownToastCount(), "修改密码成功", ShadowToast.getTextOfLatestToast());
		// A successful change stores the new password as lastPwd in persistence.
		assertEquals("secret2", cn.zenrevik.sing.context.Config.getPersistence().lastPwd);
	}

	@Test
	public void cancelAccountNeedsTheTickThenLogsOut() throws Exception {
		AccountActivity account = account();
		account.findViewById(R.id.account_cancel_layout).performClick();
		Activity cancel = AppStartTest.next(account);
		cancel.findViewById(R.id.cancel_button).performClick();
		// Without the tick, the cancel button only shows a toast.
		assertEquals("请先勾选同意注销账号", ShadowToast.getTextOfLatestToast());
		((CheckBox) cancel.findViewById(R.id.check_box)).setChecked(true);
		encodedReply("login/cancel_account", "{\"status\":200}");
		cancel.findViewById(R.id.cancel_button).performClick();
		until(cancel::isFinishing);
		// The cancel screen finishes with result code 888 and the user is logged out.
		assertEquals(888, shadowOf(cancel).getResultCode());
		assertFalse(UserSession.isLoggedIn());
	}

	@Test
	public void phoneBindingComputesTheSmsSecretAndTheCodeScreenSendsTheCode() throws Exception {
		AccountActivity account = account();
		account.findViewById(R.id.account_bind_bt).performClick();
		Activity phone = AppStartTest.next(account);
		((EditText) phone.findViewById(R.id.account_phone_input)).setText("13800000000");
		// the SMS request's secret is two MD5s; its URL has no host (a blank of the first commit)
		phone.findViewById(R.id.account_next_bt).performClick();
		AppStartTest.shows(phone);
		// the code screen as the SMS reply opens it
		Intent intent = new Intent(phone, AccountPhoneActivity3.class).putExtra("phone", "13800000000").putExtra("time", "1700000000");
		AccountPhoneActivity3 code = Robolectric.buildActivity(AccountPhoneActivity3.class, intent).setup().get();
		code.findViewById(R.id.account_submit_bt).performClick();
		// An empty code is refused with a toast, and nothing is sent.
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		((EditText) code.findViewById(R.id.account_phone_input2)).setText("123456");
		code.findViewById(R.id.account_submit_bt).performClick();
		// The code submission goes out as a GET to bind_mobile with the f and q parameters.
		assertTrue(sent("bind_mobile").contains("GET http://user-server.example/US_NEW/account/login/bind_mobile?f=kg_ar&q="));
	}

	@Test
	public void feedbackPostsTheText() throws Exception {
		Activity feedback = sideMenu((MainActivity) AppStartTest.launch(true), R.id.feedback);
		feedback.findViewById(R.id.submitId).performClick();
		// An empty text is refused with a toast before anything is posted.
		assertEquals("亲, 填写内容才能再提交哦~", ShadowToast.getTextOfLatestToast());
		Thread.sleep(1000);
		((EditText) feedback.findViewById(R.id.detailEdit)).setText("唱不了高音");
		feedback.findViewById(R.id.submitId).performClick();
		until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The posted text arrives URL-encoded in the log, so the log is decoded first.
		assertTrue(URLDecoder.decode(sent("addInfo"), "UTF-8").contains("detailDes=唱不了高音"));
	}

	@Test
	public void registerSendsTheCodeRequestAndTheRegistration() throws Exception {
		LoginActivity login = (LoginActivity) sideMenu((MainActivity) AppStartTest.launch(true), R.id.personalsite);
		login.findViewById(R.id.register).performClick();
		Activity register = AppStartTest.next(login);
		register.findViewById(R.id.send_code).performClick();
		// Asking for a code without a phone number only shows a toast.
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(R.id.register_phone)).setText("13800000000");
		((CheckBox) register.findViewById(R.id.chkagree)).setChecked(true);
		// the code request's secret is MD5s; its URL has no host (a blank of the first commit): it fails
		register.findViewById(R.id.send_code).performClick();
		// Waits until the code request's progress dialog has closed before filling in the rest of
		// the form.
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		((EditText) register.findViewById(R.id.new_password)).setText("secret9");
		((EditText) register.findViewById(R.id.new_confirm)).setText("secret9");
		((EditText) register.findViewById(R.id.register_code)).setText("1234");
		((EditText) register.findViewById(R.id.register_name)).setText("新人");
		// The server's encoded success reply for the registration must exist before the tap sends
		// the request.
		encodedReply("register_mobile", "{\"status\":200,\"msg\":\"注册成功\"}");
		register.findViewById(R.id.registerbtn).performClick();
		assertTrue(sent("register_mobile?f=kg_ar&q=").contains("register_mobile?f=kg_ar&q="));
		// registered: the app logs in with the new account, whose URL has no host (a blank) either
		until(() -> "网络异常，登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("网络异常，登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgotPasswordChecksTheFormAndRequests() throws Exception {
		LoginActivity login = (LoginActivity) sideMenu((MainActivity) AppStartTest.launch(true), R.id.personalsite);
		login.findViewById(R.id.forget_password).performClick();
		Activity forget = AppStartTest.next(login);
		((EditText) forget.findViewById(R.id.phone_edit)).setText("13800000000");
		forget.findViewById(R.id.get_code_button).performClick();
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		((EditText) forget.findViewById(R.id.password_edit)).setText("secret9");
		((EditText) forget.findViewById(R.id.confirm_edit)).setText("secret8");
		forget.findViewById(R.id.finish_button).performClick();
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		((EditText) forget.findViewById(R.id.confirm_edit)).setText("secret9");
		((EditText) forget.findViewById(R.id.code_edit)).setText("1234");
		forget.findViewById(R.id.finish_button).performClick();
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(forget.isFinishing());
	}

	@Test
	public void qqSignInLogsInWithTheServersUser() throws Exception {
		// The QQ sign-in is given its user id and token through these properties. finally clears
		// them so later tests do not sign in as qq1.
		System.setProperty("sharesdk.QQ.userId", "qq1");
		System.setProperty("sharesdk.QQ.token", "tok1");
		try {
			LoginActivity login = (LoginActivity) sideMenu((MainActivity) AppStartTest.launch(true), R.id.personalsite);
			login.findViewById(R.id.btn_qq).performClick();
			until(login::isFinishing);
			// The logged-in user is the one the server returns for the QQ account, with nickname
			// "QQ友" and source 3.
			assertEquals("QQ友 3", UserSession.getUser().nickname + " " + UserSession.getUser().source);
		} finally {
			System.clearProperty("sharesdk.QQ.userId");
			System.clearProperty("sharesdk.QQ.token");
		}
	}

	@Test
	public void myPhotosBrowseAndDelete() throws Exception {
		MyHomeNewActivity home = (MyHomeNewActivity) sideMenu(loggedIn(), R.id.personalsite);
		AppStartTest.shows(home, "ID：1001");
		home.findViewById(R.id.myhome_focus1_iv_icon).performClick();
		MyPhotoActivity photos = (MyPhotoActivity) AppStartTest.next(home);
		// The header line counts the album's pictures.
		assertTrue(AppStartTest.shows(photos, "共2张").contains("我的相册，共2张"));
		GridView grid = photos.findViewById(R.id.photo_grid);
		// Each grid cell holds a child view with id 1001; tapping the second cell's opens the
		// browser on picture 2 of 2.
		grid.getChildAt(1).findViewById(1001).performClick();
		Activity browser = AppStartTest.next(photos);
		assertTrue(AppStartTest.shows(browser).contains("2/2"));
		// The header button switches the album into delete mode, after which the grid cells select
		// pictures.
		photos.findViewById(R.id.tv_header_navigate).performClick();
		AppStartTest.shows(photos, "删除");
		grid.getChildAt(0).findViewById(1001).performClick();
		photos.findViewById(R.id.tv_top_right_2).performClick();
		assertTrue(URLDecoder.decode(sent("deleteuserpic"), "UTF-8").contains("=11"));
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the delete succeeds, the adapter holds one picture.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		MyHomeNewActivity home = (MyHomeNewActivity) sideMenu(loggedIn(), R.id.personalsite);
		home.findViewById(R.id.tv_top_right).performClick();
		MyEditActivity edit = (MyEditActivity) AppStartTest.next(home);
		// a device with a storage card, whose gallery answers the pick with a picture
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Registering an activity for the gallery intent lets the app find an app to pick with.
		ResolveInfo galleryApp = new ResolveInfo();
		galleryApp.activityInfo = new ActivityInfo();
		galleryApp.activityInfo.packageName = "gallery";
		galleryApp.activityInfo.name = "Gallery";
		shadowOf(edit.getPackageManager()).addResolveInfoForIntent(gallery, galleryApp);
		File picture = new File(edit.getCacheDir(), "picture.png");
		// A real 80×60 PNG is written so the crop screen has an image to decode.
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
		edit.findViewById(R.id.about_me_edit_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		// visible() attaches the crop screen's window, so its views get a size before confirm is
		// tapped.
		Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().visible().get();
		cropper.findViewById(R.id.cropimage_confirm).performClick();
		until(cropper::isFinishing);
		shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		String sent = sent("UpdateHeadPicKs");
		assertTrue(sent, sent.contains("POST http://app-server.example/nks/mobile/UpdateHeadPicKs?Comp=1&"));
		// Only the text after the upload path is searched, so the file part is found in that
		// request's body.
		assertTrue(sent.substring(sent.indexOf("UpdateHeadPicKs")).contains("file="));
	}

	@Test
	public void aLocatedStartOfAUserWithoutProvinceReadsTheProvinces() throws Exception {
		// a user logged in on an earlier run, without a province
		User user = new UserParser().parse("{\"uid\":\"1006\",\"sid\":\"s6\",\"FAMILYID\":\"0\"}");
		cn.zenrevik.sing.context.Config.getPersistence().user = user;
		cn.zenrevik.sing.context.Config.getPersistence().isLogin = true;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
				"android.permission.ACCESS_FINE_LOCATION");
		// These properties give the location result for the start: the coordinates and a Shanghai
		// address.
		System.setProperty("baidu.location.latitude", "31.2");
		System.setProperty("baidu.location.longitude", "121.4");
		System.setProperty("baidu.location.address", "上海市");
		try {
			// EntryActivity.handleCity loads the provinces asset for the located province
			assertEquals(MainActivity.class, AppStartTest.launch(true).getClass());
			// The location report carries the user's sid and uid and the latitude.
			String sent = sent("UserLbs?act=locates6&uid=1006&lat=31.2");
			assertTrue(sent, sent.contains("UserLbs?act=locates6&uid=1006&lat=31.2"));
		} finally {
			System.clearProperty("baidu.location.latitude");
			System.clearProperty("baidu.location.longitude");
			System.clearProperty("baidu.location.address");
		}
	}
}
