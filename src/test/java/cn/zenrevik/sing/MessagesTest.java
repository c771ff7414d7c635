/*
 * Robolectric tests drive the message screens from the app's start: AppStartTest launches
 * MainActivity, login passes the side menu's prompt and the login screen, and clicks open the
 * message centre, chat, notice, family and announcement screens. Checks cover rendered text,
 * toasts, dialogs, the local message tables and the StandInServer's requests.log. Server replies
 * are files in the server's data directory: reply overwrites one and records its path in changed,
 * and restore copies the originals back from test resources. Replies arrive on other threads, so
 * idleUntil advances the main looper in steps until a condition holds. The server, the changed
 * list and the database singleton are static and shared, so drain must run between tests.
 */
package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import cn.zenrevik.sing.ui.activities.EntryActivity;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.dao.DatabaseHelper;
import cn.zenrevik.sing.dao.MessageDao;
import cn.zenrevik.sing.dao.MsgListDao;
import cn.zenrevik.sing.ui.activities.msgsystem.ChatingActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.MsgActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.stub.server.StandInServer;

/** Messages from the side menu's "消息": the message centre, notices, private chat, pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessagesTest {
	/**
	 * The server is started once per class by reusing AppStartTest's setup, and stop shuts it down
	 * after the last test.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppStartTest.server();
	}

	@AfterClass
	public static void stop() throws Exception {
		AppStartTest.stop();
	}

	/** Each test starts with no stored messages, logged out, with the stand-in's own replies. */
	@After
	public void drain() throws Exception {
		// AppStartTest's own cleanup runs first; each delete builder has no where clause, so every
		// message row and every message-list row goes.
		new AppStartTest().drain();
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		db.getMessageDao().deleteBuilder().delete();
		db.getMsgListDao().deleteBuilder().delete();
		// Logging out makes the next test's login prompt appear again, and restore runs even after
		// a failed test, so a test's rewritten reply files never leak into the next one.
		UserSession.logout();
		restore();
	}

	/**
	 * Each recorded path is copied from src/test/resources over the server's copy, and then the
	 * list is cleared; an empty list copies nothing, and a path recorded twice is copied twice.
	 */
	static void restore() throws Exception {
		for (String path : changed)
			Files.copy(Paths.get("src/test/resources/appdata/app-server.example/nks/mobile", path),
					new File(data(), "app-server.example/nks/mobile/" + path).toPath(), StandardCopyOption.REPLACE_EXISTING);
		changed.clear();
	}

	/**
	 * Static and shared by all tests of the class: reply appends to it and restore empties it.
	 */
	static final List<String> changed = new ArrayList<>();

	/** Runs the main looper until done, 30 s at most (replies come on their own threads). */
	static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// The loop stops as soon as done is true or once 30000 ms of wall time pass; a timeout
		// does not fail, so callers assert the condition afterwards.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			// Each pass advances the looper clock 100 ms, and the 10 ms real sleep lets the reply
			// threads post their results before the next check.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** From the app's start: logs in, then side menu "消息". */
	static Intent messageCentreIntent() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		login(main);
		// login already clicked goto_msg while logged out; this second click, now logged in, is
		// the one that starts the message centre, whose intent is returned for the caller to
		// build.
		main.findViewById(R.id.goto_msg).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Side menu "消息", logged out: the prompt's OK opens the login screen; logs in there. */
	static void login(MainActivity main) throws Exception {
		// The side menu is the sliding menu's child 1; its avatar is tapped before goto_msg raises
		// the login prompt.
		main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
		main.findViewById(R.id.goto_msg).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the login screen's start be recorded before AppStartTest.next picks it up.
		shadowOf(Looper.getMainLooper()).idle();
		LoginActivity login = (LoginActivity) AppStartTest.next(main);
		((EditText) login.findViewById(R.id.account)).setText("msguser");
		((EditText) login.findViewById(R.id.password)).setText("secret7");
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
		login.findViewById(R.id.login).performClick();
		// The login reply comes on another thread; the screen finishes only after it, and the
		// assertion catches a timeout.
		idleUntil(login::isFinishing);
		assertTrue(login.isFinishing());
	}

	static MsgActivity messageCentre() throws Exception {
		// setup runs the whole lifecycle, from create to visible, on the built message centre.
		return Robolectric.buildActivity(MsgActivity.class, messageCentreIntent()).setup().get();
	}

	@Test
	public void messageCentreShowsItsPagesWithTheirBadges() throws Exception {
		// the counts come before the pager's first layout: the notice rows still get them
		ActivityController<MsgActivity> c = Robolectric.buildActivity(MsgActivity.class, messageCentreIntent()).create();
		MsgActivity msg = c.get();
		View notifyBadge = msg.findViewById(R.id.notify_badge);
		idleUntil(() -> notifyBadge.getVisibility() == View.VISIBLE);
		// The rest of the lifecycle runs only once the notice badge is visible.
		c.start().postCreate(null).resume().postResume().visible();
		String s = AppStartTest.shows(msg, "阿九");
		assertTrue(s, AppStartTest.containsAll(s, "3 | ", "私信 | 通知 | 家族", "阿九", "你好"));
		// The chat page must not show its empty-list text.
		assertFalse(s, s.contains("暂无数据"));
		assertTrue(msg.findViewById(R.id.pager).getHeight() > 0);
		msg.findViewById(R.id.radio1).performClick();
		// radio1 selects pager page 1, the notice rows.
		assertEquals(1, ((ViewPager) msg.findViewById(R.id.pager)).getCurrentItem());
		// five rows, each with its divider: follow 2, comment 1
		ViewGroup rows = msg.findViewById(R.id.at_container_layout);
		// Rows and dividers alternate, so row n sits at child 2n: follow is child 0 and comment is
		// child 2.
		assertEquals(10, rows.getChildCount());
		assertEquals("关注", ((TextView) rows.getChildAt(0).findViewById(R.id.msg_item_title)).getText().toString());
		assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.msg_unreadCount)).getText().toString());
		assertEquals("1", ((TextView) rows.getChildAt(2).findViewById(R.id.msg_unreadCount)).getText().toString());
	}

	@Test
	public void chatPageRowsHaveHeight() throws Exception {
		MsgActivity msg = messageCentre();
		AppStartTest.shows(msg, "阿九");
		// A row laid out with zero height would be invisible even though it exists.
		assertTrue(row(msg.findViewById(R.id.lv_msg_system), R.id.item_name).getHeight() > 0);
	}

	static File data() {
		// The server's data directory is a private static field, so it is read by reflection;
		// requests.log and the reply files live under it.
		return ReflectionHelpers.getStaticField(StandInServer.class, "data");
	}

	static String requests() throws Exception {
		return new String(Files.readAllBytes(new File(data(), "requests.log").toPath()), UTF_8);
	}

	static void reply(String path, String body) throws Exception {
		// The path is recorded before the write, so restore puts the file back even if the write
		// fails partway.
		changed.add(path);
		Files.write(new File(data(), "app-server.example/nks/mobile/" + path).toPath(), body.getBytes(UTF_8));
	}

	/** The first row of a list that carries the view id. */
	static View row(ListView list, int id) {
		// Only the rows a ListView currently has laid out are its children, so a row scrolled out
		// of view is not found, and rows without the id, such as headers, are skipped.
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(id) != null)
				return list.getChildAt(i);
		return null;
	}

	/** Taps 阿九's conversation on the chat page. */
	static ChatingActivity chat() throws Exception {
		MsgActivity msg = messageCentre();
		AppStartTest.shows(msg, "阿九");
		ListView list = msg.findViewById(R.id.lv_msg_system);
		View row = row(list, R.id.item_name);
		// The position comes from getPositionForView, so any header rows before the conversation
		// are counted.
		list.performItemClick(row, list.getPositionForView(row), 0);
		return (ChatingActivity) AppStartTest.next(msg);
	}

	/** A long press on a conversation asks before deleting it; 确定 deletes it. */
	@Test
	public void aConversationIsDeletedAfterItsQuestion() throws Exception {
		MsgActivity msg = messageCentre();
		AppStartTest.shows(msg, "阿九");
		ListView list = msg.findViewById(R.id.lv_msg_system);
		View row = row(list, R.id.item_name);
		// The long-click listener is invoked directly with the row's adapter position, which
		// raises the delete question.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		assertEquals("确定删除该会话吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		confirm();
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		assertFalse(AppStartTest.shows(msg).contains("阿九"));
	}

	static void send(ChatingActivity chat, String text) {
		((EditText) chat.findViewById(R.id.input_chat)).setText(text);
		chat.findViewById(R.id.send_btn).performClick();
	}

	@Test
	public void privateChatShowsTheHistoryAndSends() throws Exception {
		ChatingActivity chat = chat();
		String s = AppStartTest.shows(chat, "你好");
		assertTrue(s, s.contains("阿九"));
		// Empty text only gives a toast; no message is stored or sent.
		send(chat, "");
		assertEquals("请输入你要发送的内容", ShadowToast.getTextOfLatestToast());
		send(chat, "hi");
		AppStartTest.shows(chat, "hi");
		// Waits until two messages with uid 9 are stored, the history row and the sent "hi",
		// before reading the log.
		idleUntil(() -> new MessageDao(chat).pageByType("9", 0, 10).size() == 2);
		assertTrue(requests().contains("act=send9&nick=%E5%B0%8F%E4%B8%83&content=hi"));
		// The stored timestamp is checked on the first row of that page.
		assertEquals(1700000100L, new MessageDao(chat).pageByType("9", 0, 10).get(0).getTimestamp());
	}

	@Test
	public void refusedMessageIsMarkedAndResent() throws Exception {
		ChatingActivity chat = chat();
		send(chat, "no");
		String s = AppStartTest.shows(chat, "发送失败");
		assertTrue(s, s.contains("发送失败 | no"));
		assertEquals("对方已拒收", ShadowToast.getTextOfLatestToast());
		// The file for this send now answers status 200, so the resend through the tip succeeds.
		reply("message/content=no", "{\"status\":200,\"tm\":1700000300}");
		View tip = row((ListView) chat.findViewById(R.id.kuwo_listview), R.id.msg_chat_tv_tip2).findViewById(R.id.msg_chat_tv_tip2);
		tip.performClick();
		idleUntil(() -> !AppStartTest.text(chat.getWindow().getDecorView()).contains("发送失败"));
		assertFalse(AppStartTest.shows(chat).contains("发送失败"));
		// Splitting with limit -1 keeps trailing empty strings, so two occurrences of content=no
		// give three parts and a count of 2, even if one ends the log.
		assertEquals(2, requests().split("content=no", -1).length - 1);
	}

	@Test
	public void messageSentOfflineIsMarkedFailed() throws Exception {
		ChatingActivity chat = chat();
		// With no active network the app reports no connection before any request is made.
		shadowOf(chat.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		send(chat, "offline");
		assertEquals("无法获取网络，请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
		String s = AppStartTest.shows(chat, "发送失败");
		assertTrue(s, s.contains("发送失败 | offline"));
		// The log has no request for this text, so the app did not send it.
		assertFalse(requests().contains("content=offline"));
	}

	@Test
	public void pushedMessageReachesTheOpenChat() throws Exception {
		ChatingActivity chat = chat();
		AppStartTest.shows(chat, "你好");
		// The list reply is replaced first, so the chat's refresh after the push returns the new
		// message with its sender.
		reply("message/act=list", "{\"status\":200,\"msglist\":[{\"uid\":\"9\",\"content\":\"%E5%9C%A8%E5%90%97\",\"tm\":1700000200}],"
				+ "\"userlist\":[{\"9\":{\"nick\":\"%E9%98%BF%E4%B9%9D\",\"pic\":\"\"}}]}");
		UMessage push = new UMessage();
		push.custom = "{\"uid\":\"9\",\"nick\":\"阿九\",\"content\":\"在吗\"}";
		// The push goes through the push library's delivery, as a real push would.
		PushAgent.getInstance(chat).deliverMessage(push);
		String s = AppStartTest.shows(chat, "在吗");
		assertTrue(s, AppStartTest.containsAll(s, "你好", "在吗"));
	}

	@Test
	public void emojiPanelOpensOnTheFirstSmileyTap() throws Exception {
		ChatingActivity chat = chat();
		View panel = chat.findViewById(R.id.layout_emoji);
		assertEquals(View.GONE, panel.getVisibility());
		chat.findViewById(R.id.emoji_toggle_btn).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		ViewPager pager = chat.findViewById(R.id.emoji_viewpager);
		AppStartTest.shows(chat);
		GridView smileys = null;
		// The pager also keeps neighbouring pages as children; only the grid whose left edge
		// equals the pager's scroll offset is the page on screen.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i) instanceof GridView && pager.getChildAt(i).getLeft() == pager.getScrollX())
				smileys = (GridView) pager.getChildAt(i);
		// The first cell inserts a smiley token, which starts with "[".
		smileys.performItemClick(smileys.getChildAt(0), 0, 0);
		assertTrue(((EditText) chat.findViewById(R.id.input_chat)).getText().toString().startsWith("["));
		// the page's last cell deletes: after a "]" that no "[" opens, one character
		EditText input = chat.findViewById(R.id.input_chat);
		// "a]" with the cursor at 2: the "]" has no "[" before it, so the delete cell removes just
		// one character and leaves "a".
		input.setText("a]");
		input.setSelection(2);
		// The delete cell is the adapter's last position, count minus 1.
		int delete = smileys.getAdapter().getCount() - 1;
		smileys.performItemClick(smileys.getChildAt(delete), delete, delete);
		assertEquals("a", input.getText().toString());
		// Tapping the input field hides the emoji panel again.
		chat.findViewById(R.id.input_chat).performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noticeListOpensAUserDeletesARowAndClears() throws Exception {
		MsgActivity msg = messageCentre();
		ViewGroup rows = msg.findViewById(R.id.at_container_layout);
		// The notice rows are added after a reply, so the test waits until there is at least one.
		idleUntil(() -> rows.getChildCount() > 0);
		rows.getChildAt(0).performClick();
		Activity notices = AppStartTest.next(msg);
		String s = AppStartTest.shows(notices, "小十");
		assertTrue(s, AppStartTest.containsAll(s, "关注", "\"阿九\"开始关注你了", "\"小十\"开始关注你了"));
		ListView list = notices.findViewById(R.id.listview);
		View row = row(list, R.id.message_time);
		// The click is reported at position 1; the home page it opens gets uid 10, and the long
		// press below at the same position removes 小十's row.
		list.performItemClick(row, 1, 0);
		Intent home = shadowOf(notices).getNextStartedActivity();
		assertEquals(MyHomeNewActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("10", home.getStringExtra("uid"));
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
		confirm();
		s = AppStartTest.shows(notices);
		assertTrue(s, s.contains("阿九") && !s.contains("小十"));
		// The title bar's right button asks whether to clear everything.
		notices.findViewById(R.id.btn_bar_right).performClick();
		assertEquals("确定清空全部消息吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		confirm();
		assertEquals("内容已清空", ShadowToast.getTextOfLatestToast());
		assertFalse(AppStartTest.shows(notices).contains("阿九"));
		// After clearing, the table holds no notices of type 1.
		assertEquals(0, new MsgListDao(notices).listByType("1").size());
	}

	@Test
	public void familyMessageAndBonusOpenTheirScreens() throws Exception {
		MsgActivity msg = messageCentre();
		// radio2 selects the family page.
		msg.findViewById(R.id.radio2).performClick();
		ListView list = msg.findViewById(R.id.shopper_lv);
		// Waits for a row with a time and at least three children, so children 1 and 2 exist.
		idleUntil(() -> row(list, R.id.message_time) != null && list.getChildCount() > 2);
		// Child 1 opens the family message and child 2 the bonus details.
		list.performItemClick(list.getChildAt(1), 1, 0);
		String s = AppStartTest.shows(AppStartTest.next(msg), "周末唱歌");
		assertTrue(s, s.contains("阿九"));
		list.performItemClick(list.getChildAt(2), 2, 0);
		s = AppStartTest.shows(AppStartTest.next(msg), "50");
		assertTrue(s, AppStartTest.containsAll(s, "分红详细信息", "阿九", "50", "8"));
	}

	@Test
	public void noticesShowNoneThenTheirListAndOpenTheDetail() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
		// An empty msg array makes the announcement screen show its empty text.
		reply("AfficheList", "{\"status\":200,\"msg\":[]}");
		main.findViewById(R.id.goto_inform).performClick();
		assertTrue(AppStartTest.shows(AppStartTest.next(main), "暂无公告").contains("公告"));
		// Restoring midway gives the second opening the file's own list and empties changed, so
		// drain has nothing left to copy.
		restore();
		main.findViewById(R.id.goto_inform).performClick();
		Activity informs = AppStartTest.next(main);
		AppStartTest.shows(informs, "新版上线");
		ListView list = informs.findViewById(R.id.lv_inform);
		list.performItemClick(list.getChildAt(1), 1, 0);
		String s = AppStartTest.shows(AppStartTest.next(informs), "第二行");
		// The detail shows the title and a body whose two lines are separated by a blank line.
		assertTrue(s, s.contains("新版上线 | 第一行\n\n第二行"));
	}

	@Test
	public void chatPushWhileTheAppIsClosedNotifiesAndItsClickOpensTheMessages() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		login(main);
		// Back on the main screen asks before exiting; confirm closes it, so the push arrives with
		// the app closed.
		main.onBackPressed();
		confirm();
		UMessage push = new UMessage();
		push.custom = "{\"uid\":\"9\",\"nick\":\"阿九\",\"content\":\"在吗\"}";
		PushAgent.getInstance(main).deliverMessage(push);
		shadowOf(Looper.getMainLooper()).idle();
		// The chat push is posted as notification id 111 and the song push below as 112.
		Notification n = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(111);
		assertEquals("\"阿九\" 给你发了一个消息，快去看看吧！", shadowOf(n).getContentTitle().toString());
		// a new song's push, then a contest's: the song's notification keeps its own extras
		UMessage song = new UMessage();
		song.custom = "{\"e\":{\"t\":1,\"c\":\"7\"},\"content\":\"新歌\"}";
		PushAgent.getInstance(main).deliverMessage(song);
		UMessage contest = new UMessage();
		contest.custom = "{\"e\":{\"t\":2,\"c\":\"http://x.example/game\"},\"content\":\"比赛\"}";
		PushAgent.getInstance(main).deliverMessage(contest);
		shadowOf(Looper.getMainLooper()).idle();
		Notification songNote = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(112);
		assertEquals(1, shadowOf(songNote.contentIntent).getSavedIntent().getIntExtra("notifyType", 0));
		// The chat notification's saved intent starts EntryActivity, as a tap on it would.
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		// Two seconds of looper time run so that EntryActivity starts its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// EntryActivity opens one screen, and that one opens the message centre.
		Activity next = AppStartTest.next(AppStartTest.next(entry));
		assertEquals(MsgActivity.class, next.getClass());
	}
}
