/*
 * Robolectric tests of PlayActivity, opened by tapping the first work on the square list: play
 * controls, the service notification, headset keys, comments, gifts, the more bar, collecting and
 * sharing. play(account) launches the app, optionally logs in from the side menu, gives every
 * media source a fixed length, opens the work and waits until PlayService reports playing. The
 * static main keeps the launched MainActivity for tests that return to the side menu. freshInstall
 * runs before and after every test and resets the static app state, so test order does not matter.
 * waitFor and tap step the main looper, and requests() reads StandInServer's log.
 */
package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.dao.CollectionDao;
import cn.zenrevik.sing.service.PlayService;
import cn.zenrevik.sing.ui.activities.CollectionActivity;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MVPlayActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.listener.MediaButtonListener;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.ChatingActivity;
import cn.zenrevik.sing.ui.activities.record.SingActivity;
import cn.zenrevik.stub.server.StandInServer;

/** Playing a work from the square list: its controls, comments, gifts, collect and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlayWorkTest {
	@BeforeClass public static void server() throws Exception { AppStartTest.server(); }
	@AfterClass public static void stop() throws Exception { AppStartTest.stop(); }

	/**
	 * Each test starts as a fresh install would, whatever ran before in this JVM: nobody logged in,
	 * no toast made, no coins known, nothing collected or playing.
	 */
	@Before public void freshInstall() {
		Class<?> config = cn.zenrevik.sing.context.Config.class;
		// Deleting the persistence file and nulling the cached instance make the next access start
		// from nothing. delete's result is ignored, so a missing file is fine.
		new File(ReflectionHelpers.<String>getStaticField(config, "persistencePath")).delete();
		ReflectionHelpers.setStaticField(config, "persistence", null);
		ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
		// Removes work 101, the one the collect tests store, so "收藏成功" is shown again rather than
		// some already-collected state.
		new CollectionDao(RuntimeEnvironment.getApplication()).removeById("101");
		// an MV screen left open keeps its "MV playing" mark, which pauses every later resume
		AppConfig.playState = 0;
		// A zero coin count lets login()'s wait for a positive count see this login's fresh
		// balance, not a count left by an earlier test.
		AppConfig.coinCount = 0;
	}

	/** Replies on their way reach this test's screens; the next test (or test class) starts fresh too. */
	@After public void drain() throws Exception {
		new AppStartTest().drain();
		// Resetting again after draining covers a later test class in the same JVM.
		freshInstall();
	}

	/**
	 * Overwritten by every play call, so a test that calls play twice keeps only the second main
	 * screen.
	 */
	static MainActivity main;

	static PlayActivity play() throws Exception {
		return play(null);
	}

	/** The first work of the square list, playing; logged in first from the side menu with an account. */
	static PlayActivity play(String account) throws Exception {
		main = (MainActivity) AppStartTest.launch(true);
		if (account != null)
			login(main, account);
		// The square list must show its first work before its left image is tapped.
		AppStartTest.shows(main, "后来");
		// every work's media plays for 15 minutes (the waits below run the clock on)
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(900000, 0));
		main.findViewById(R.id.img_song_left).performClick();
		PlayActivity play = (PlayActivity) AppStartTest.next(main);
		// GetWorkDetail's answer starts the media
		waitFor(() -> play.playController.playService.isPlaying());
		return play;
	}

	/** Logs in as the side menu's profile entry leads a logged-out user: LoginActivity, its reply. */
	static void login(MainActivity main, String account) throws Exception {
		main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
		// For a logged-out user the profile entry leads straight to LoginActivity, with no prompt
		// dialog.
		main.findViewById(R.id.personalsite).performClick();
		LoginActivity login = (LoginActivity) AppStartTest.next(main);
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText("secret16");
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		assertTrue(UserSession.isLoggedIn());
		// closing and reopening the menu shows the user's counts and fetches the coin balance
		View avatar = main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar);
		avatar.performClick();
		avatar.performClick();
		// Only a positive count shows that the balance reply arrived, since freshInstall set it to
		// 0.
		waitFor(() -> AppConfig.coinCount > 0);
		avatar.performClick();
	}

	/** Runs the main looper until the condition holds (replies arrive in real time), 20 s at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Sleeps 50 ms, then advances the looper 100 ms per pass until the condition holds or 20 s
		// of wall-clock time pass. It does not throw on timeout.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Taps a view and lets what it posts run. */
	static void tap(View v) {
		v.performClick();
		// idle() runs only the tasks due now; delayed posts wait for waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String requests() {
		File data = ReflectionHelpers.getStaticField(StandInServer.class, "data");
		// The IOException is wrapped unchecked so requests() can be called inside BooleanSupplier
		// lambdas such as waitFor(() -> requests().contains(...)).
		try {
			return new String(Files.readAllBytes(new File(data, "requests.log").toPath()), "UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	public void playPauseModeAndNextButtonsWork() throws Exception {
		PlayActivity play = play();
		assertTrue(play.playController.playService.isPlaying());
		View button = play.findViewById(R.id.play_play_btn);
		tap(button);
		assertFalse(play.playController.playService.isPlaying());
		tap(button);
		assertTrue(play.playController.playService.isPlaying());
		int mode = play.playController.playService.getRepeatMode();
		tap(play.findViewById(R.id.play_mode));
		// The mode button toggles between 0 and 1: starting from 0 it must become 1, and from any
		// other value 0.
		assertEquals(mode == 0 ? 1 : 0, play.playController.playService.getRepeatMode());
		tap(play.findViewById(R.id.play_next_btn));
		// Next closes this screen and starts another PlayActivity for position 1, the second work,
		// whose details request GetWorkBase?102.
		assertTrue(play.isFinishing());
		PlayActivity next = (PlayActivity) AppStartTest.next(play);
		assertEquals(1, next.getIntent().getIntExtra("position", 0));
		assertTrue(AccountTest.sent("GetWorkBase?102").contains("GetWorkBase?102"));
	}

	@Test
	public void notificationPausesAndPlaysTheNextWorkAfterLeaving() throws Exception {
		PlayActivity play = play();
		PlayService service = play.playController.playService;
		// Leaving the screen keeps PlayService alive with its notification, posted under id 10086.
		play.onBackPressed();
		assertTrue(play.isFinishing());
		Notification n = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
				.getNotification(10086);
		// The notification's RemoteViews are inflated into a throwaway FrameLayout so their
		// buttons can be clicked like ordinary views.
		View buttons = n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(play));
		tap(buttons.findViewById(R.id.playpause));
		assertFalse(service.isPlaying());
		tap(buttons.findViewById(R.id.next));
		waitFor(() -> service.isPlaying());
		// Next from the notification moves the service to index 1 and fetches work 102.
		assertEquals(1, service.getIndex());
		assertTrue(requests().contains("GetWorkBase?102"));
	}

	@Test
	public void headsetButtonPausesAndSkips() throws Exception {
		PlayActivity play = play();
		headset(play, KeyEvent.KEYCODE_HEADSETHOOK);
		assertFalse(play.playController.playService.isPlaying());
		headset(play, KeyEvent.KEYCODE_MEDIA_NEXT);
		assertEquals(1, ((PlayActivity) AppStartTest.next(play)).getIntent().getIntExtra("position", 0));
	}

	/** A headset key release, as Android hands it to the media button receiver PlayActivity registers. */
	static void headset(PlayActivity play, int key) {
		// The KeyEvent has down time 0, event time 100, action ACTION_UP and repeat 0: a key
		// release.
		Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(0, 100, KeyEvent.ACTION_UP, key, 0));
		// The receiver is called directly, without a broadcast, and idling then runs what it
		// posted.
		new MediaButtonListener().onReceive(RuntimeEnvironment.getApplication(), press);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void commentIsPostedAndAReplyGoesThroughTheCommentMenu() throws Exception {
		PlayActivity play = play("playfan16");
		AppStartTest.shows(play, "真好听");
		tap(play.findViewById(R.id.play_lrc_button));
		assertEquals(View.VISIBLE, play.findViewById(R.id.commentinputpanel).getVisibility());
		((EditText) play.findViewById(R.id.input_chat)).setText("唱得好");
		tap(play.findViewById(R.id.send_btn));
		waitFor(() -> requests().contains("act=add101&content="));
		String s = AppStartTest.shows(play, "唱得好", "真好听");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// the other user's comment, under the new one: its menu's reply
		ListView list = play.findViewById(R.id.commentlist);
		// After the headers, the first data row is the new comment, so the next row is the other
		// user's comment. For example, with 1 header, row is 2. The same number indexes the child
		// views, which holds while the list is at the top.
		int row = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getChildAt(row), row, row);
		assertEquals(View.VISIBLE, play.findViewById(R.id.commentactionpanel).getVisibility());
		// The menu's first action is reply; it sets the input hint to the comment author's name.
		tap(play.findViewById(R.id.commentitemalt1));
		assertEquals("回复：歌迷甲", ((EditText) play.findViewById(R.id.input_chat)).getHint().toString());
		((EditText) play.findViewById(R.id.input_chat)).setText("谢谢");
		tap(play.findViewById(R.id.send_btn));
		// The sub-comment request carries pid c1, the id of the comment being replied to.
		waitFor(() -> requests().contains("act=addsub&pid=c1&content="));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoggedOutUserOrAnEmptyCommentIsTurnedBack() throws Exception {
		PlayActivity play = play();
		tap(play.findViewById(R.id.play_lrc_button));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, play.findViewById(R.id.commentinputpanel).getVisibility());
		// Resetting the toasts makes the share tap's toast its own, not a leftover from the
		// comment tap.
		ShadowToast.reset();
		tap(play.findViewById(R.id.play_share_btn));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// A second, logged-in launch; the static main now refers to this one.
		play = play("playfan16");
		// The log length before the attempt; the substring keeps only the requests made after it.
		int sent = requests().length();
		tap(play.findViewById(R.id.play_lrc_button));
		tap(play.findViewById(R.id.send_btn));
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(requests().substring(sent).contains("act=add"));
	}

	@Test
	public void aGiftIsSentFromTheGiftPanel() throws Exception {
		PlayActivity play = play("playfan16");
		tap(play.findViewById(R.id.play_like_text));
		assertEquals(View.VISIBLE, play.findViewById(R.id.panel_layout).getVisibility());
		AppStartTest.shows(play, "鲜花", "当前账户余额:100");
		Dialog send = giftDialog(play, "2");
		tap(send.findViewById(R.id.giftSendOkBtn));
		waitFor(() -> "送礼成功".equals(ShadowToast.getTextOfLatestToast()));
		// The balance goes from 100 to 80 for a count of 2, which implies 10 per gift.
		assertTrue(requests().contains("/ksingpay/usergift/giving-1616-s1616-3001-101-7-2?"));
		assertEquals("当前账户余额:80", ((TextView) play.findViewById(R.id.balance_label)).getText().toString());
	}

	@Test
	public void aGiftOverTheBalanceOrFromALoggedOutUserIsNotSent() throws Exception {
		// Taken before either launch, so no gift request from either screen is missed.
		int sent = requests().length();
		PlayActivity play = play();
		tap(play.findViewById(R.id.play_like_text));
		AppStartTest.shows(play, "鲜花");
		tap(giftDialog(play, "1").findViewById(R.id.giftSendOkBtn));
		assertEquals("没有登录，先去登录吧！", ShadowToast.getTextOfLatestToast());
		play = play("playfan16");
		tap(play.findViewById(R.id.play_like_text));
		AppStartTest.shows(play, "鲜花");
		Dialog send = giftDialog(play, "10");
		tap(send.findViewById(R.id.giftCount1));
		// The test requires the count to read 11 after giftCount1 is tapped. At 10 each, 11 costs
		// 110, over the balance of 100, so nothing is sent.
		assertEquals("11", ((EditText) send.findViewById(R.id.giftSendCountInput)).getText().toString());
		tap(send.findViewById(R.id.giftSendOkBtn));
		assertEquals("你送出礼物的价格超出您的余额，快去充值吧！", ShadowToast.getTextOfLatestToast());
		assertFalse(requests().substring(sent).contains("/ksingpay/usergift/giving-"));
	}

	/** Taps the first gift of the open gift panel and types the count into its send dialog. */
	static Dialog giftDialog(PlayActivity play, String count) {
		// Tapping the first gift opens its send dialog, which is then the latest dialog.
		tap(play.findViewById(R.id.gift_grid_item_rl1));
		Dialog send = ShadowDialog.getLatestDialog();
		((EditText) send.findViewById(R.id.giftSendCountInput)).setText(count);
		return send;
	}

	/** 更多 opens its bar: 举报 sends the reason chosen, 私聊 opens a chat with the singer, 我也要唱 the sing screen; 关闭 leaves. */
	@Test
	public void moreBarReportsChatsAndSingsAndCloseLeaves() throws Exception {
		PlayActivity play = play("playfan16");
		// the chat goes to the singer named by the work's details
		waitFor(() -> ReflectionHelpers.getField(play.playController, "cachedTitle") != null);
		tap(play.findViewById(R.id.play_top_right));
		String s = AppStartTest.shows(play, "举报", "私聊", "我也要唱");
		assertTrue(s, AppStartTest.containsAll(s, "举报", "私聊", "我也要唱"));
		tap(play.findViewById(R.id.report));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
		waitFor(() -> requests().contains("/nks/mobile/Report?type=2"));
		assertTrue(requests().contains("&content=" + URLEncoder.encode("广告，垃圾虚假信息", "UTF-8")));
		tap(play.findViewById(R.id.play_top_right));
		tap(play.findViewById(R.id.chatbutton));
		Intent chat = shadowOf(play).getNextStartedActivity();
		assertEquals(ChatingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("3001", chat.getStringExtra("uid"));
		tap(play.findViewById(R.id.play_top_right));
		// Each action closes the bar, so it is opened again before every tap.
		tap(play.findViewById(R.id.gofav));
		assertEquals(SingActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
		// The top-left button closes the screen.
		tap(play.findViewById(R.id.play_top_left));
		assertTrue(play.isFinishing());
	}

	@Test
	public void aCollectedWorkIsStoredAndListedInTheCollection() throws Exception {
		PlayActivity play = play();
		tap(play.findViewById(R.id.play_collection));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new CollectionDao(play).exists("101"));
		play.onBackPressed();
		// The side menu is reached through the static main, which is still under the closed play
		// screen.
		main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
		main.findViewById(R.id.goto_collection).performClick();
		Activity collection = AppStartTest.next(main);
		assertEquals(CollectionActivity.class, collection.getClass());
		AppStartTest.shows(collection, "后来");
	}

	@Test
	public void sharingAWorkReportsItAndOpensARedPacket() throws Exception {
		PlayActivity play = play("playfan16");
		tap(play.findViewById(R.id.play_share_btn));
		Dialog sheet = ShadowDialog.getLatestDialog();
		tap(sheet.findViewById(R.id.ll_share_wechat));
		// Choosing a target closes the share sheet straight away.
		assertFalse(sheet.isShowing());
		// the share SDK answers on its own thread; the red packet's reply comes back to the screen
		waitFor(() -> play.findViewById(R.id.red_packet_container).getVisibility() == View.VISIBLE);
		// The share is reported for work 101 as a trans operation.
		assertTrue(requests().contains("/nks/mobile/workOperate?uid=1616s1616&act=trans101&comment="));
		assertEquals("5", ((TextView) play.findViewById(R.id.red_packet_open_desc_text)).getText().toString());
	}

	@Test
	public void aRankedListOpensItsWork() throws Exception {
		Activity pk = AppStartTest.tab((MainActivity) AppStartTest.launch(true), "pk");
		AppStartTest.shows(pk, "24小时财富榜");
		pk.findViewById(R.id.pank_works_tv).performClick();
		// The works entry appears only after the works tab has loaded.
		waitFor(() -> pk.findViewById(R.id.workI) != null);
		pk.findViewById(R.id.workI).performClick();
		Activity ranks = AppStartTest.next(pk);
		AppStartTest.shows(ranks, "稻香");
		ListView list = ranks.findViewById(R.id.writer_list);
		// Position 1 is the second ranked work, 102, whose player opens at that position.
		list.performItemClick(list.getChildAt(1), 1, 1);
		PlayActivity play = (PlayActivity) AppStartTest.next(ranks);
		assertEquals(1, play.getIntent().getIntExtra("position", 0));
		// work 102's reply carries no picture list: the work still loads
		waitFor(() -> play.playController.mtv != null);
		assertTrue(requests(), requests().contains("GetWorkBase?102"));
		assertEquals("小红", play.playController.mtv.uname);
	}

	@Test
	public void aCollectedMvOpensFromTheCollection() throws Exception {
		PlayActivity play = play();
		tap(play.findViewById(R.id.play_next_btn));
		// the next work's detail names an MV, which plays on the screen's surface
		PlayActivity mv = (PlayActivity) AppStartTest.next(play);
		// Work 102's details name an MV with an .mp4 collection URL, which collecting then
		// downloads.
		waitFor(() -> mv.playController.mtv != null && String.valueOf(mv.playController.mtv.collectionUrl).endsWith(".mp4"));
		tap(mv.findViewById(R.id.play_collection));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The stored row's file path; the file appears once the download finishes, hence the wait.
		String file = new CollectionDao(mv).findById(mv.playController.mtv.kid).collectionPath;
		waitFor(() -> new File(file).exists());
		mv.onBackPressed();
		main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
		main.findViewById(R.id.goto_collection).performClick();
		Activity collection = AppStartTest.next(main);
		AppStartTest.shows(collection, "后来");
		ListView list = collection.findViewById(R.id.result_list_view);
		// The first data row, below any headers, is the collected MV, which opens MVPlayActivity.
		tap(list.getChildAt(list.getHeaderViewsCount()));
		Activity player = AppStartTest.next(collection);
		assertEquals(MVPlayActivity.class, player.getClass());
		// MVPlayActivity receives the work as a serialized MTV extra whose URL names 102.mp4.
		assertTrue(((MTV) player.getIntent().getSerializableExtra("mtv")).collectionUrl.endsWith("102.mp4"));
	}
}
