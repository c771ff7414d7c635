/*
 * Drives the family screens under Robolectric from the main screen's family tab, talking to
 * StandInServer, which answers from its data folder and appends every request to requests.log.
 * start logs in through the side menu as one of the server's family accounts (fmowner, fmmember,
 * fmguest) or stays logged out. home, familyTab, comments and ownerMenu chain on from it to reach
 * a family's home and its screens. Each test drives views, waits with until for async replies, and
 * then checks toasts, dialogs, UserSession and the request log. The server is shared by the whole
 * class, and the session is cleared at the start of each login.
 */
package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.family.FamilyHomeActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.widget.KuwoListView;
import cn.zenrevik.stub.server.StandInServer;

/** Families from the family tab, against the stand-in's family replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FamilyTest {
	/**
	 * Reuses AppStartTest's server setup and teardown, run once for the class.
	 */
	@BeforeClass public static void server() throws Exception { AppStartTest.server(); }
	@AfterClass public static void stop() throws Exception { AppStartTest.stop(); }
	@After public void drain() throws Exception { new AppStartTest().drain(); }

	/** What the app sent the stand-in so far. */
	static String requests() throws Exception {
		// An empty string stands for no request logged yet.
		File log = new File((File) ReflectionHelpers.getStaticField(StandInServer.class, "data"), "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Runs the main looper until the condition holds, 30 s at most. */
	static boolean until(BooleanSupplier condition) throws InterruptedException {
		// Each round sleeps 50 ms of real time, then runs 100 ms of main-looper time, until the
		// condition holds or 30 s of wall clock pass.
		for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Returns the condition's last value so callers can assert it and fail on timeout.
		return condition.getAsBoolean();
	}

	/** Starts the app and, with an account, logs in as the app does: side menu avatar, login screen. */
	static MainActivity start(String account) throws Exception {
		// This class has no per-test reset, so the previous test's session is cleared here.
		UserSession.logout(); // the last test's user
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		if (account != null) {
			// The app is freshly launched, so the side menu is opened without checking whether it
			// is already showing.
			main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
			AppStartTest.shows(main, "我的收藏");
			main.findViewById(R.id.personalsite).performClick();
			LoginActivity login = (LoginActivity) AppStartTest.next(main);
			((EditText) login.findViewById(R.id.account)).setText(account);
			((EditText) login.findViewById(R.id.password)).setText("family1");
			((android.widget.CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
			login.findViewById(R.id.login).performClick();
			// All family accounts share the password family1. A wrong account fails here within 30
			// s.
			assertTrue(until(UserSession::isLoggedIn));
		}
		return main;
	}

	/** The family tab, its 家族总榜 header (type 15), then the family's row: its home. */
	static FamilyHomeActivity home(String account) throws Exception {
		MainActivity main = start(account);
		AppStartTest.shows(AppStartTest.tab(main, "family"), "星光家族");
		// The header of the tab's rank section opens the full rank list.
		main.findViewById(R.id.child_item_header_title_container).performClick();
		Activity ranks = AppStartTest.next(main);
		AppStartTest.shows(ranks, "星光家族");
		ListView list = (ListView) ranks.findViewById(R.id.list_rank);
		// Position 1 is taken to be 星光家族's row, whose home has ID 31.
		list.performItemClick(list.getChildAt(1), 1, 0);
		return (FamilyHomeActivity) AppStartTest.next(ranks);
	}

	/** The family tab (its ranks shown) of a started app, scrolled to its footer. */
	static MainActivity familyTab(String account) throws Exception {
		MainActivity main = start(account);
		AppStartTest.shows(AppStartTest.tab(main, "family"), "星光家族");
		ListView list = (ListView) main.findViewById(R.id.list_family_rank);
		// Scrolling to the last position lays out the footer that holds the search and create
		// entries.
		list.setSelection(list.getCount() - 1);
		AppStartTest.shows(main, "搜索家族");
		return main;
	}

	@Test
	public void tabHeaderOpensNewFamiliesAndMyFamily() throws Exception {
		MainActivity main = start("fmmember");
		// A member sees its own family's id, 31, in the tab's 我的家族 section.
		assertTrue(AppStartTest.shows(AppStartTest.tab(main, "family"), "我的家族").contains("(31)"));
		main.findViewById(R.id.honor_table).performClick();
		Activity ranks = AppStartTest.next(main);
		// honor_table opens the new-family ranks, which list family 33.
		assertTrue(AppStartTest.shows(ranks, "新晋家族", "新星家族").contains("家族id：33"));
		main.findViewById(R.id.my_family_layout).performClick();
		FamilyHomeActivity home = (FamilyHomeActivity) AppStartTest.next(main);
		assertTrue(AppStartTest.shows(home, "ID：31", "退出家族").contains("星光家族"));
	}

	@Test
	public void aRankCellOpensItsFamilysHome() throws Exception {
		MainActivity main = start(null);
		AppStartTest.shows(AppStartTest.tab(main, "family"), "星光家族");
		// The first rank cell's name is checked before its picture is tapped.
		assertEquals("星光家族", ((TextView) main.findViewById(R.id.public_play_name1)).getText().toString());
		main.findViewById(R.id.public_play_pic1).performClick();
		FamilyHomeActivity home = (FamilyHomeActivity) AppStartTest.next(main);
		assertTrue(AppStartTest.shows(home, "ID：31").contains("星光家族"));
	}

	@Test
	public void searchFromTheTabToAHome() throws Exception {
		MainActivity main = familyTab(null);
		main.findViewById(R.id.search_family_by_anchor).performClick();
		Activity search = AppStartTest.next(main);
		assertTrue(AppStartTest.shows(search, "月光家族").contains("为你推荐"));
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.edit_search)).setText("星");
		search.findViewById(R.id.btn_search).performClick();
		assertTrue(AppStartTest.shows(search, "星光家族").contains("搜索结果"));
		ListView list = (ListView) search.findViewById(R.id.list_result);
		// The click passes a null view, so only the position (1) tells the listener which row was
		// picked.
		list.performItemClick(null, 1, 0);
		FamilyHomeActivity home = (FamilyHomeActivity) AppStartTest.next(search);
		assertTrue(AppStartTest.shows(home, "ID：31").contains("星光家族"));
	}

	@Test
	public void createAFamilyAfterAnEmptyNameIsRefused() throws Exception {
		MainActivity main = familyTab("fmguest");
		main.findViewById(R.id.view_own_family).performClick();
		// For a guest with no family, the tab first shows a rules dialog whose message must be
		// confirmed before the create form opens.
		assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
				&& "文明唱歌".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString())));
		confirm();
		Activity create = AppStartTest.next(main);
		assertTrue(AppStartTest.shows(create).contains("创建家族"));
		create.findViewById(R.id.common_header_btn_right).performClick();
		assertEquals("家族昵称不能为空", ShadowToast.getTextOfLatestToast());
		// Opening the form already sent the check request for uid 1803, fmguest.
		assertTrue(requests().contains("CreateFamily?uid=1803&act=check"));
		// the avatar: the device's storage card and gallery answer with a picture, the crop screen crops it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EditText name = (EditText) create.findViewById(R.id.family_create_name_et);
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "com.example.gallery";
		gallery.activityInfo.name = "Gallery";
		shadowOf(create.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT)
				.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
		create.findViewById(R.id.family_create_avatar_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto).performClick();
		// The gallery pick is recorded as a plain started activity, so its result is delivered by
		// hand.
		Intent pick = shadowOf(create).getNextStartedActivity();
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("src/test/resources/appdata/img-cdn.example/splash.png").getAbsoluteFile())));
		// peek leaves the crop intent in the queue for AppStartTest.next to build, while this copy
		// is kept for receiveResult.
		Intent cropping = shadowOf(create).peekNextStartedActivity();
		Activity crop = AppStartTest.next(create);
		crop.findViewById(R.id.cropimage_confirm).performClick();
		assertTrue(until(crop::isFinishing));
		shadowOf(create).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		name.setText("彩虹家族");
		((EditText) create.findViewById(R.id.family_create_badge_et)).setText("虹");
		((EditText) create.findViewById(R.id.family_create_intro_et)).setText("爱唱歌");
		((EditText) create.findViewById(R.id.family_create_contact_et)).setText("张三");
		((EditText) create.findViewById(R.id.family_create_tag_et)).setText("10001");
		((EditText) create.findViewById(R.id.family_create_notice_et)).setText("13800000000");
		create.findViewById(R.id.common_header_btn_right).performClick();
		// The latest toast is the failure message, to show why the form was refused.
		assertTrue(ShadowToast.getTextOfLatestToast(), until(create::isFinishing));
		// The name reaches the request percent-encoded as UTF-8.
		assertTrue(requests().contains("POST http://app-server.example/nks/mobile/CreateFamily?&uid=1803&name=%E5%BD%A9%E8%99%B9%E5%AE%B6%E6%97%8F"));
	}

	@Test
	public void writeADynamicWithTwoPictures() throws Exception {
		// the gallery: two pictures in the media store
		File dir = Files.createTempDirectory("pics").toFile(), splash = new File("src/test/resources/appdata/img-cdn.example/splash.png");
		String[] pics = {new File(dir, "a.png").getPath(), new File(dir, "b.png").getPath()};
		for (String pic : pics)
			Files.copy(splash.toPath(), Paths.get(pic));
		// The provider registered under the media authority answers MediaStore queries with the
		// two copied files.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override public boolean onCreate() { return true; }
			@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				// The cursor takes whatever columns the app asks for. Each row gives two values
				// (path, then album name), so it works only for a query of exactly two columns.
				MatrixCursor cursor = new MatrixCursor(columns);
				for (String pic : pics)
					cursor.addRow(new Object[] {pic, "相机"});
				return cursor;
			}
			@Override public String getType(Uri uri) { return null; }
			@Override public Uri insert(Uri uri, ContentValues values) { return null; }
			@Override public int delete(Uri uri, String where, String[] args) { return 0; }
			@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		FamilyHomeActivity home = home("fmmember");
		AppStartTest.shows(home, "发帖");
		home.findViewById(R.id.family_post_button).performClick();
		Activity write = AppStartTest.next(home);
		((EditText) write.findViewById(R.id.et_share_content)).setText("周末聚会");
		write.findViewById(R.id.action_add_image).performClick();
		Activity grid = AppStartTest.next(write);
		GridView images = (GridView) grid.findViewById(R.id.gridview);
		// Tapping positions 0 and 1 selects both pictures before sending.
		images.performItemClick(null, 0, 0);
		images.performItemClick(null, 1, 0);
		grid.findViewById(R.id.btn_send).performClick();
		write.findViewById(R.id.btn_send).performClick();
		assertTrue(until(write::isFinishing));
		String sent = requests();
		// In these expected strings, the uid value joins the user id and the family id: 1802 and
		// 31 give 180231.
		assertTrue(sent.contains("POST http://app-server.example/nks/mobile/FamilyPost?&uid=180231&msg=%E5%91%A8%E6%9C%AB%E8%81%9A%E4%BC%9A&haspic=1&size=2"));
		// Each picture goes as its own multipart part, named file0 and file1.
		assertTrue(sent.contains("name=\"file0\"") && sent.contains("name=\"file1\""));
	}

	@Test
	public void transferTheFamilyFromTheOwnersRow() throws Exception {
		FamilyHomeActivity home = home("fmowner");
		AppStartTest.shows(home, "更多");
		// The home's tabs sit in the list's header, so they are looked up from the list view.
		home.findViewById(R.id.family_home_list_view).findViewById(R.id.family_tab_1).performClick();
		AppStartTest.shows(home, "管理");
		home.findViewById(R.id.btn_setting_property).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.op_transfer_account).performClick();
		Activity transfer = AppStartTest.next(home);
		transfer.findViewById(R.id.complete).performClick();
		// An empty transfer form is refused with a toast.
		assertEquals("家族长移交所有信息都需要填写呢！", ShadowToast.getTextOfLatestToast());
		((EditText) transfer.findViewById(R.id.fm_id)).setText("1802");
		((EditText) transfer.findViewById(R.id.fm_old_name)).setText("张三");
		((EditText) transfer.findViewById(R.id.fm_phone)).setText("13800000000");
		((EditText) transfer.findViewById(R.id.fm_fid)).setText("31");
		((EditText) transfer.findViewById(R.id.fm_reason)).setText("工作忙");
		transfer.findViewById(R.id.complete).performClick();
		assertTrue(until(transfer::isFinishing));
		// The request carries the family id 31, the owner 1801 and the new owner 1802.
		assertTrue(requests().contains("FmTransfer?31&uid=1801&toUid=1802&name=%E5%BC%A0%E4%B8%89&phone=13800000000"));
	}

	/** The dynamic's row on the home (dynamics are the first tab shown), then its comments. */
	static Activity comments(FamilyHomeActivity home) throws Exception {
		AppStartTest.shows(home, "今晚一起唱");
		ListView list = (ListView) home.findViewById(R.id.family_home_list_view);
		// Position 2 is taken to be the row of the dynamic "今晚一起唱", below the list's header.
		list.performItemClick(null, 2, 0);
		return AppStartTest.next(home);
	}

	@Test
	public void commentOnADynamic() throws Exception {
		Activity comments = comments(home("fmmember"));
		String s = AppStartTest.shows(comments, "好听", "加油");
		assertTrue(s, AppStartTest.containsAll(s, "今晚一起唱", "好听", "加油"));
		// Tapping the title is what opens the comment input for a member.
		comments.findViewById(R.id.text_view_title).performClick();
		((EditText) comments.findViewById(R.id.input_chat)).setText("唱得好");
		comments.findViewById(R.id.send_btn).performClick();
		// The comment count rising to (3) shows the new comment was accepted.
		AppStartTest.shows(comments, "(3)");
		assertTrue(requests().contains("FmPostComment?act=add&uid=1802501&content=%E5%94%B1%E5%BE%97%E5%A5%BD"));
	}

	/** Taps the confirm button of the dialog on screen. */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the looper so the work the button posts runs before the caller checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void joinAndLeave() throws Exception {
		FamilyHomeActivity home = home("fmguest");
		AppStartTest.shows(home, "申请加入");
		home.findViewById(R.id.family_action_button).performClick();
		// After applying, the action button offers to cancel the application.
		AppStartTest.shows(home, "取消申请");
		assertTrue(requests().contains("GET http://app-server.example/nks/mobile/ApplyAddFm?uid=180331"));
		home.findViewById(R.id.family_action_button).performClick();
		// Cancelling asks for confirmation, then sends OutFm like leaving does.
		confirm();
		AppStartTest.shows(home, "申请加入");
		assertTrue(requests().contains("GET http://app-server.example/nks/mobile/OutFm?uid=180331"));
	}

	@Test
	public void memberLeaves() throws Exception {
		FamilyHomeActivity home = home("fmmember");
		AppStartTest.shows(home, "退出家族");
		home.findViewById(R.id.family_action_button).performClick();
		confirm();
		AppStartTest.shows(home, "申请加入");
		assertTrue(requests().contains("GET http://app-server.example/nks/mobile/OutFm?uid=180231"));
		// After leaving, the session's family id is the empty string.
		assertEquals("", UserSession.getFamilyId());
	}

	/** The owner's home, its 更多 button, then an entry of the menu dialog. */
	static Activity ownerMenu(int item) throws Exception {
		FamilyHomeActivity home = home("fmowner");
		AppStartTest.shows(home, "更多");
		// For the owner, the action button reads 更多 and opens a menu dialog of family actions.
		home.findViewById(R.id.family_action_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		return AppStartTest.next(home);
	}

	@Test
	public void manageMembersAgreesToAnApplicant() throws Exception {
		Activity manage = ownerMenu(R.id.bottom_action_dialog_item_manage);
		AppStartTest.shows(manage, "路人");
		manage.findViewById(R.id.manage_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.manage_member).performClick();
		// The applicant's name leaves the manage screen once the agree request succeeds.
		assertTrue(until(() -> !AppStartTest.text(manage.getWindow().getDecorView()).contains("路人")));
		assertTrue(requests().contains("ManageFm?uid=180131&manageUid=1803&key="));
	}

	/** The owner's home offers 编辑: the family form in edit mode sends the new name. */
	@Test
	public void ownerEditsTheFamily() throws Exception {
		FamilyHomeActivity home = home("fmowner");
		AppStartTest.shows(home, "更多");
		View edit = home.findViewById(R.id.editfamily);
		// The edit entry is visible only to the owner.
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.performClick();
		Activity form = AppStartTest.next(home);
		((EditText) form.findViewById(R.id.family_create_name_et)).setText("月光家族");
		form.findViewById(R.id.common_header_btn_right).performClick();
		assertTrue(until(form::isFinishing));
		// The edited name reaches UpdateFmInfo percent-encoded.
		assertTrue(requests().contains("POST http://app-server.example/nks/mobile/UpdateFmInfo?&uid=180131&name=%E6%9C%88%E5%85%89%E5%AE%B6%E6%97%8F&"));
	}

	@Test
	public void sendAFamilyMessage() throws Exception {
		Activity send = ownerMenu(R.id.bottom_action_dialog_item_invite);
		((EditText) send.findViewById(R.id.edit_message)).setText("今晚练歌");
		send.findViewById(R.id.btn_right_search).performClick();
		// Sending asks for confirmation in a dialog first.
		confirm();
		assertTrue(until(send::isFinishing));
		assertTrue(requests().contains("FamilyGroupMessage?uid=180131&key="));
		// The message is checked separately because the key parameter lies between uid and
		// message.
		assertTrue(requests().contains("&message=%E4%BB%8A%E6%99%9A%E7%BB%83%E6%AD%8C"));
	}

	@Test
	public void bonusHistory() throws Exception {
		// The menu item with the transfer id opens the bonus history list.
		Activity bonus = ownerMenu(R.id.bottom_action_dialog_item_transfer);
		String s = AppStartTest.shows(bonus, "阿月");
		assertTrue(s, AppStartTest.containsAll(s, "阿月", "100"));
	}

	@Test
	public void classRanksOpenAFamilysHome() throws Exception {
		FamilyHomeActivity home = home(null);
		String s = AppStartTest.shows(home, "星光家族", "今晚一起唱");
		assertTrue(s, AppStartTest.containsAll(s, "星光家族", "ID：31", "今晚一起唱", "申请加入"));
		// logged out, joining asks for a login first
		home.findViewById(R.id.family_action_button).performClick();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals(home.getString(R.string.alert_dialog_login_please), message.getText().toString());
		assertFalse(requests().contains("ApplyAddFm"));
	}

	@Test
	public void classRanksAskAgainForAPageThatCouldNotLoadThenForTheNext() throws Exception {
		MainActivity main = start(null);
		AppStartTest.shows(AppStartTest.tab(main, "family"), "星光家族");
		main.findViewById(R.id.child_item_header_title_container).performClick();
		Activity ranks = AppStartTest.next(main);
		AppStartTest.shows(ranks, "星光家族");
		KuwoListView list = ranks.findViewById(R.id.list_rank);
		ConnectivityManager network = ranks.getSystemService(ConnectivityManager.class);
		NetworkInfo wifi = network.getActiveNetworkInfo();
		// With no active network, the footer tap for the next page cannot load anything.
		shadowOf(network).setActiveNetworkInfo(null);
		list.getFooterView().performClick();
		// With the network back, a second tap asks again for the same page 2.
		shadowOf(network).setActiveNetworkInfo(wifi);
		list.getFooterView().performClick();
		// "家族40" appears only once page 2 has been appended.
		AppStartTest.shows(ranks, "家族40");
		assertTrue(requests().contains("RankingFMHotOfTotal?page=2&pagesize=50"));
		// a full page of 50: the next one loads too
		list.getFooterView().performClick();
		// PayTest.requested waits for the page 3 request and returns the log.
		assertTrue(PayTest.requested("RankingFMHotOfTotal?page=3").contains("RankingFMHotOfTotal?page=3&pagesize=50"));
	}

	@Test
	public void onlyMembersComment() throws Exception {
		FamilyHomeActivity home = home("fmguest");
		// who may comment comes with the relation's reply: wait for the guest's button
		AppStartTest.shows(home, "申请加入");
		Activity comments = comments(home);
		AppStartTest.shows(comments, "好听");
		comments.findViewById(R.id.text_view_title).performClick();
		assertEquals("加入本家族后方可评论", ShadowToast.getTextOfLatestToast());
		// The comment input stays hidden for a non-member.
		assertEquals(View.GONE, comments.findViewById(R.id.input_layout).getVisibility());
	}

	@Test
	public void homeShowsMembersWorksAndDynamics() throws Exception {
		FamilyHomeActivity home = home(null);
		AppStartTest.shows(home, "今晚一起唱");
		// the tabs in the list's header; on the dynamics tab its own tab opens the filter panel
		View tabs = home.findViewById(R.id.family_home_list_view);
		// On the dynamics tab, tapping that tab again opens the filter panel, and a menu entry
		// closes it.
		tabs.findViewById(R.id.family_tab_3).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.family_manage_lay).getVisibility());
		home.findViewById(R.id.family_menu_lay2).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.family_manage_lay).getVisibility());
		assertTrue(AppStartTest.shows(home, "帖子").contains("今晚一起唱"));
		// The filter choice sends a family dynamics request for page 1 of type 1.
		assertTrue(AccountTest.sent("act=family&page=1&type=1").contains("act=family&page=1&type=1"));
		tabs.findViewById(R.id.family_tab_1).performClick();
		// The members tab lists the owner and a member's popularity.
		String s = AppStartTest.shows(home, "族长", "人气:图");
		assertTrue(s, AppStartTest.containsAll(s, "族长", "阿月", "人气:图"));
		tabs.findViewById(R.id.family_tab_2).performClick();
		// The works tab lists the family's songs.
		s = AppStartTest.shows(home, "月亮代表我的心");
		assertTrue(s, AppStartTest.containsAll(s, "月亮代表我的心"));
	}
}
