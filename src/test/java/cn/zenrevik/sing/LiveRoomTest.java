package cn.zenrevik.sing;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.base.network.AsyncSocket;
import cn.zenrevik.base.network.DataBuffer;
import cn.zenrevik.base.network.callback.DataCallback;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.logic.RtmpPublisher;
import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.ui.activities.live.LiveRoomInfoActivity;
import cn.zenrevik.sing.ui.activities.live.LiveRoomManagerActivity;
import cn.zenrevik.sing.ui.activities.live.OpenMyLiveRoomActivity;
import cn.zenrevik.sing.ui.activities.songset.SongMainActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.widget.KuwoSwitch;
import cn.zenrevik.sing.widget.tablistview.DQTabView;
import cn.zenrevik.sing.widget.tablistview.TabListView;
import cn.zenrevik.stub.server.StandInServer;

/** Live rooms from the app's start: live tab, a room tile, LiveRoomActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveRoomTest {
	static File data;
	static ActivityController<LiveRoomActivity> room;

	@BeforeClass
	public static void server() throws Exception {
		AppStartTest.server();
		// the enter-room reply names the chat relay's port, which the stand-in takes free in tests
		data = ReflectionHelpers.getStaticField(StandInServer.class, "data");
		int port = ReflectionHelpers.<ServerSocket>getStaticField(StandInServer.class, "chat").getLocalPort();
		File enter = new File(data, "live-server.example/kwsinger.s/cmd=enterroom");
		Files.write(enter.toPath(), new String(Files.readAllBytes(enter.toPath()), UTF_8)
				.replace("\"port\":\"9000\"", "\"port\":\"" + port + "\"").getBytes(UTF_8));
	}

	@AfterClass
	public static void stop() throws Exception {
		AppStartTest.stop();
	}

	@After
	public void drain() throws Exception {
		new AppStartTest().drain();
		UserSession.logout();
		// a room left open would still take the relay's room events in the next test
		if (room != null)
			room.pause().stop().destroy();
		room = null;
	}

	static String requests() throws Exception {
		return new String(Files.readAllBytes(new File(data, "requests.log").toPath()), UTF_8);
	}

	/** Waits (10 s at most) until the stand-in got a request containing PART. */
	static boolean sent(String part) throws Exception {
		for (int i = 0; i < 200 && !requests().contains(part); i++)
			idle();
		return requests().contains(part);
	}

	/** Waits (10 s at most) for the screen FROM starts and opens it. */
	static Activity started(Activity from) throws Exception {
		for (int i = 0; i < 200 && shadowOf(from).peekNextStartedActivity() == null; i++)
			idle();
		return AppStartTest.next(from);
	}

	static void idle() throws Exception {
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The AAC packets the rtmp stand-in accepted: PublishThread logs sendAACPacket's return, -1 when not connected. */
	static long packetsSent() {
		return ShadowLog.getLogsForTag("DDLiveAudioRecorder").stream()
				.filter(log -> log.msg.startsWith("publish.sendAACPacket:") && !log.msg.endsWith(":-1")).count();
	}

	/** The live tab, then the first room tile (the room is closed after the test). */
	static LiveRoomActivity enter() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.tab((MainActivity) AppStartTest.launch(true), "live");
		AppStartTest.shows(main, "欢乐歌房");
		return openRoom(main);
	}

	/** Taps the first room tile of the live tab; returns once the room has joined its chat. */
	static LiveRoomActivity openRoom(MainActivity main) throws Exception {
		int joins = joins();
		main.findViewById(R.id.one_image).performClick();
		room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		awaitJoin(joins);
		return room.get();
	}

	/** The chat joins the relay has seen. */
	static int joins() throws Exception {
		return requests().split("content=join:", -1).length - 1;
	}

	static void awaitJoin(int before) throws Exception {
		for (int i = 0; i < 200 && joins() <= before; i++)
			idle();
	}

	/**
	 * Logs in from the login prompt the screen shows (LoginActivity, account and password, the
	 * stand-in's login reply) and hands the result back to the screen as Android does.
	 */
	static void login(Activity from, String account) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText("secret17");
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
		login.findViewById(R.id.login).performClick();
		for (int i = 0; i < 200 && !login.isFinishing(); i++)
			idle();
		shadowOf(from).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	/** Enters the first room and logs in from its chat button's prompt (the room re-enters). */
	static LiveRoomActivity enterLoggedIn() throws Exception {
		LiveRoomActivity room = enter();
		AppStartTest.shows(room, "欢乐歌房");
		room.findViewById(R.id.txt_chat).performClick();
		int joins = joins();
		login(room, "liveowner");
		// the room enters again under the user and joins its chat again
		awaitJoin(joins);
		AppStartTest.shows(room, "进入了房间");
		return room;
	}

	/** Opens the card of the first user of the audience tab. */
	static void openCard(LiveRoomActivity room) throws Exception {
		room.findViewById(R.id.rb_audience).performClick();
		ListView list = ((TabListView) room.findViewById(R.id.live_tablistview)).getListView();
		// the audience list comes after entering (one user and the count row)
		for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++)
			idle();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(View.VISIBLE, room.findViewById(R.id.rl_userinfo).getVisibility());
	}

	@Test
	public void chatInTheRoomReadsBackPlain() throws Exception {
		LiveRoomActivity room = enterLoggedIn();
		// on entry neither the 关闭 panel nor 新消息 stands there; 聊天 opens the input bar and 关闭
		String s = AppStartTest.text(room.getWindow().getDecorView());
		assertFalse(s, s.contains("关闭") || s.contains("新消息"));
		room.findViewById(R.id.txt_chat).performClick();
		assertTrue(room.findViewById(R.id.half_arpha_bg).isShown());
		// the input bar raises the list; a drag on its tabs moves on from there
		TabListView tabs = room.findViewById(R.id.live_tablistview);
		int raised = ((ViewGroup.MarginLayoutParams) tabs.getLayoutParams()).topMargin;
		DQTabView tabView = (DQTabView) tabs.getChildAt(0);
		tabView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
		tabView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 110, 0));
		assertEquals(raised + 10, ((ViewGroup.MarginLayoutParams) tabs.getLayoutParams()).topMargin);
		// an empty message is refused
		room.findViewById(R.id.send_btn).performClick();
		assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
		((EditText) room.findViewById(R.id.input_chat)).setText("大家好");
		room.findViewById(R.id.send_btn).performClick();
		s = AppStartTest.shows(room, "大家好");
		assertTrue(s, s.contains("游客 | 说: | 大家好"));
		// sent encoded twice, relayed decoded once, shown decoded once more
		assertTrue(requests().contains("type=1&content=0:%25E5%25A4%25A7%25E5%25AE%25B6%25E5%25A5%25BD"));
		// 关闭 closes the input bar
		AppStartTest.tap(room, room.findViewById(R.id.half_arpha_bg));
		assertFalse(room.findViewById(R.id.FaceRelativeLayout).isShown());
	}

	@Test
	public void aFailedHeartbeatIsRetried() throws Exception {
		// the stand-in has no heartbeat reply: each beat fails and is sent again
		LiveRoomActivity room = enter();
		AppStartTest.shows(room, "欢迎光临");
		assertTrue(requests().split("cmd=heartbeat").length > 2);
		assertFalse(room.isFinishing());
	}

	@Test
	public void roomInfoOpensFromTheRoomAndItsManagerListRemovesAnAdmin() throws Exception {
		LiveRoomActivity room = enter();
		AppStartTest.shows(room, "欢迎光临");
		room.findViewById(R.id.title_more).performClick();
		room.findViewById(R.id.more_room_info).performClick();
		LiveRoomInfoActivity info = (LiveRoomInfoActivity) AppStartTest.next(room);
		// the sleep switch is a KuwoSwitch, whose attributes come from R.styleable
		assertTrue(info.findViewById(R.id.switch_sleep) instanceof KuwoSwitch);
		AppStartTest.shows(info, "修改房间信息", "欢迎光临");
		// the owner saves the room's details
		info.findViewById(R.id.btn_save).performClick();
		assertTrue(sent("&cmd=updateroominfo&uid="));
		assertTrue(requests().contains("&name=%E6%AC%A2%E4%B9%90%E6%AD%8C%E6%88%BF"));
		info.findViewById(R.id.room_logo_layout).performClick();
		Activity managers = AppStartTest.next(info);
		assertEquals(LiveRoomManagerActivity.class, managers.getClass());
		assertTrue(AppStartTest.shows(managers, "小红").contains("管理员 | 小红"));
		managers.findViewById(R.id.role).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.live_remove_manager).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(sent("&cmd=oproomuserrole&uid="));
	}

	@Test
	public void liveTabHeaderOpensRoomSearchCollectedAndRecentRooms() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.tab((MainActivity) AppStartTest.launch(true), "live");
		AppStartTest.shows(main, "欢乐歌房");
		main.findViewById(R.id.live_room_title_tv).performClick();
		Activity search = AppStartTest.next(main);
		// an empty query asks for a word and sends nothing
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("您还没有输入内容!", ShadowToast.getTextOfLatestToast());
		assertFalse(requests().contains("cmd=searchroom"));
		// collected rooms need a login: the prompt logs in, the next tap opens them
		main.findViewById(R.id.live_room_icon1).performClick();
		login(main, "liveowner");
		main.findViewById(R.id.live_room_icon1).performClick();
		assertTrue(AppStartTest.shows(started(main), "欢乐歌房").contains("欢乐歌房"));
		// a room entered is among the recent rooms
		openRoom(main).finish();
		main.findViewById(R.id.live_room_icon2).performClick();
		assertTrue(AppStartTest.shows(started(main), "欢乐歌房").contains("欢乐歌房"));
	}

	@Test
	public void openMyRoomSendsCreateRoom() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.tab((MainActivity) AppStartTest.launch(true), "live");
		AppStartTest.shows(main, "欢乐歌房");
		main.findViewById(R.id.live_room_icon3).performClick();
		login(main, "liveowner");
		// a user without a room (rid 0) gets the open-room screen
		main.findViewById(R.id.live_room_icon3).performClick();
		Activity open = started(main);
		assertEquals(OpenMyLiveRoomActivity.class, open.getClass());
		// hot level 5 passes the level check, which offers save
		open.findViewById(R.id.tv_tip).performClick();
		assertEquals(View.VISIBLE, open.findViewById(R.id.btn_save).getVisibility());
		// a room needs a name
		open.findViewById(R.id.btn_save).performClick();
		assertEquals("请输入房间的名称", ShadowToast.getTextOfLatestToast());
		((EditText) open.findViewById(R.id.room_name_edit)).setText("我的歌房");
		open.findViewById(R.id.btn_save).performClick();
		assertTrue(sent("&cmd=createroom&uid=700s700&name=%E6%88%91%E7%9A%84%E6%AD%8C%E6%88%BF"));
	}

	@Test
	public void aPrivateMessageGoesToTheUserOnTheCard() throws Exception {
		LiveRoomActivity room = enterLoggedIn();
		openCard(room);
		room.findViewById(R.id.userinfo_prichat).performClick();
		((EditText) room.findViewById(R.id.input_chat)).setText("你好");
		room.findViewById(R.id.send_btn).performClick();
		// to chat id 901, encoded twice; the private tab shows it
		assertTrue(sent("type=2&content=901:%25E4%25BD%25A0%25E5%25A5%25BD"));
		assertTrue(AppStartTest.shows(room, "你好").contains("你好"));
	}

	@Test
	public void followTheUserOnTheCard() throws Exception {
		LiveRoomActivity room = enterLoggedIn();
		openCard(room);
		room.findViewById(R.id.userinfo_care).performClick();
		assertTrue(sent("/nks/mobile/payatt?attuid=901&userid=700"));
		for (int i = 0; i < 100 && !"关注成功".equals(ShadowToast.getTextOfLatestToast()); i++)
			idle();
		assertEquals("已关注", ((TextView) room.findViewById(R.id.userinfo_care)).getText().toString());
	}

	@Test
	public void leaveTheRoomFromItsDialog() throws Exception {
		LiveRoomActivity room = enter();
		AppStartTest.shows(room, "欢迎光临");
		room.findViewById(R.id.title_back).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(room.isFinishing());
	}

	@Test
	public void theServersKickClosesTheRoom() throws Exception {
		LiveRoomActivity room = enterLoggedIn();
		StandInServer.push("1", "cmd=notifyop\ntype=1\ntid=700\ntnickname=房主\n");
		dialog("您已经被踢出房间了").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(room.isFinishing());
	}

	/** Waits (10 s at most) for a dialog whose message holds TEXT. */
	static AlertDialog dialog(String text) throws Exception {
		for (int i = 0; i < 200; i++, idle()) {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text))
				return (AlertDialog) d;
		}
		throw new AssertionError("no dialog " + text);
	}

	@Test
	public void queueGoOnTheMicOnTheServersPushPublishAndLeaveTheMic() throws Exception {
		// the microphone the room asks for when it starts
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
		// a device's microphone hands out a few KB of silence a read (Robolectric's would give the
		// 22050 bytes its minimum buffer asks for at once)
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return 0;
				}
				return 4096;
			}
		});
		LiveRoomActivity room = enterLoggedIn();
		room.findViewById(R.id.txt_sing).performClick();
		Activity songs = started(room);
		assertEquals(SongMainActivity.class, songs.getClass());
		// the song list in request mode keeps the song picked (MusicDownloadCallback) and closes
		AppConfig.selectedMusicId = "5";
		AppConfig.selectedMusicName = "小幸运";
		songs.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(room);
		assertTrue(sent("&cmd=opmic&uid=700s7001&songid=5&songname=%E5%B0%8F%E5%B9%B8%E8%BF%90"));
		// the server calls this user to the mic: sing
		StandInServer.push("1", "cmd=notifyupmicon\nidx=1\nuid=700\nsongid=5\n");
		dialog("该轮到你上了").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(sent("&cmd=updatemicinfo&uid=700s7001"));
		// the server opens the mic to this user: the room plays the song's accompaniment (downloaded
		// when it was picked) and publishes to the rtmp stand-in
		File accompaniment = new File(new SingFilePaths().getExportFilePath("5"));
		accompaniment.getParentFile().mkdirs();
		Files.write(accompaniment.toPath(), new byte[16]);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(accompaniment.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
		StandInServer.push("1", "cmd=notifymicon\nop=publish\nuid=700\nurl=rtmp://live.example/1\nmd5=m\ntm=1\n");
		for (int i = 0; i < 200 && !RtmpPublisher.getInstance().isConnected(); i++)
			idle();
		assertTrue(RtmpPublisher.getInstance().isConnected());
		// the recorded audio goes out as packets the rtmp stand-in accepts (the publisher logs each send's return)
		for (int i = 0; i < 200 && packetsSent() == 0; i++)
			idle();
		assertTrue(packetsSent() > 0);
		// leave the mic
		room.findViewById(R.id.singer_outmic).performClick();
		dialog("下麦").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(sent("&optype=2"));
		// the server ends this user's turn: the recorder stops and no more packets go out
		StandInServer.push("1", "cmd=notifymiclist\ntype=4\nfnickname=房主\ntnickname=房主\nmiclist=[]\n");
		long sentOnLeaving = -1;
		for (int i = 0; i < 100 && packetsSent() != sentOnLeaving; i++) {
			sentOnLeaving = packetsSent();
			idle();
		}
		idle();
		idle();
		assertEquals(sentOnLeaving, packetsSent());
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void giftInTheRoomReachesTheServer() throws Exception {
		LiveRoomActivity room = enterLoggedIn();
		// 小明 (901) picks a song and is on the mic: the gift goes to him. The event comes in two
		// reads, split inside the last 小
		byte[] event = ("<resp c=\"1\" t=\"0\" f=\"0\" n=\"\">cmd=notifymiclist\ntype=1\nfnickname=小明\nsongname=小幸运\n"
				+ "miclist=[{&quot;uid&quot;:&quot;901&quot;,&quot;chatid&quot;:&quot;901&quot;,&quot;nickname&quot;:&quot;小明&quot;}]\n</resp>\r\n").getBytes(UTF_8);
		int cut = new String(event, UTF_8).lastIndexOf('小');
		cut = new String(event, UTF_8).substring(0, cut).getBytes(UTF_8).length + 1;
		AsyncSocket socket = ReflectionHelpers.getField(room, "socket");
		DataCallback reads = ReflectionHelpers.getField(socket, "dataCallback");
		for (byte[] part : new byte[][] {Arrays.copyOfRange(event, 0, cut), Arrays.copyOfRange(event, cut, event.length)})
			reads.onDataAvailable(socket, ReflectionHelpers.callConstructor(DataBuffer.class, ReflectionHelpers.ClassParameter.from(byte[].class, part)));
		for (int i = 0; i < 200 && room.micListAdapter.getUsers() == null; i++)
			idle();
		assertEquals("小明", room.micListAdapter.getUsers().get(0).getNickname());
		room.findViewById(R.id.txt_gift).performClick();
		assertEquals(View.VISIBLE, room.findViewById(R.id.gift_container).getVisibility());
		// the top-up screen loads the user's balance (100)
		room.findViewById(R.id.charge_btn).performClick();
		AppStartTest.shows(AppStartTest.next(room), "100");
		room.findViewById(R.id.txt_gift).performClick();
		AppStartTest.shows(room, "鲜花");
		room.findViewById(R.id.gift_grid_item_rl1).performClick();
		Dialog send = ShadowDialog.getLatestDialog();
		// a count with a letter in it is refused, not parsed
		((EditText) send.findViewById(R.id.giftSendCountInput)).setText("2a");
		send.findViewById(R.id.giftSendOkBtn).performClick();
		assertEquals("您输入的格式有误", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.giftSendCountInput)).setText("2");
		send.findViewById(R.id.giftSendOkBtn).performClick();
		assertTrue(sent("/ksingpay/usergift/givinginroom-700-s700-901-1-7-2.htm"));
		for (int i = 0; i < 100 && !"送礼成功".equals(ShadowToast.getTextOfLatestToast()); i++)
			idle();
		assertEquals("当前账户余额:80", ((TextView) room.findViewById(R.id.balance_detail)).getText().toString());
	}
}
