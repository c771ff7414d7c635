package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.MsgActivity;
import cn.zenrevik.sing.ui.manager.UserSession;

/** Messages from the side menu's "消息": the message centre, notices, private chat, pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessagesTest {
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

	static void idleUntil(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** From the app's start: side menu "消息", logged out: the prompt, the login screen, then "消息" again. */
	static Intent messageCentreIntent() throws Exception {
		MainActivity main = (MainActivity) AppStartTest.launch(true);
		main.getSlidingMenu().getChildAt(1).findViewById(R.id.side_avatar).performClick();
		main.findViewById(R.id.goto_msg).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LoginActivity login = (LoginActivity) AppStartTest.next(main);
		((EditText) login.findViewById(R.id.account)).setText("msguser");
		((EditText) login.findViewById(R.id.password)).setText("secret7");
		((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
		login.findViewById(R.id.login).performClick();
		idleUntil(login::isFinishing);
		assertTrue(login.isFinishing());
		main.findViewById(R.id.goto_msg).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	static MsgActivity messageCentre() throws Exception {
		return Robolectric.buildActivity(MsgActivity.class, messageCentreIntent()).setup().get();
	}

	@Test
	public void messageCentreShowsItsPagesWithTheirBadges() throws Exception {
		// the counts come before the pager's first layout: the notice rows still get them
		ActivityController<MsgActivity> c = Robolectric.buildActivity(MsgActivity.class, messageCentreIntent()).create();
		MsgActivity msg = c.get();
		View notifyBadge = msg.findViewById(R.id.notify_badge);
		idleUntil(() -> notifyBadge.getVisibility() == View.VISIBLE);
		c.start().resume().visible();
		String s = AppStartTest.shows(msg, "阿九");
		assertTrue(s, AppStartTest.containsAll(s, "3 | ", "私信 | 通知 | 家族", "阿九", "你好"));
		assertFalse(s, s.contains("暂无数据"));
		assertTrue(msg.findViewById(R.id.pager).getHeight() > 0);
		msg.findViewById(R.id.radio1).performClick();
		assertEquals(1, ((ViewPager) msg.findViewById(R.id.pager)).getCurrentItem());
		// five rows, each with its divider: follow 2, comment 1
		ViewGroup rows = msg.findViewById(R.id.at_container_layout);
		assertEquals(10, rows.getChildCount());
		assertEquals("关注", ((TextView) rows.getChildAt(0).findViewById(R.id.msg_item_title)).getText().toString());
		assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.msg_unreadCount)).getText().toString());
		assertEquals("1", ((TextView) rows.getChildAt(2).findViewById(R.id.msg_unreadCount)).getText().toString());
	}

	@Test
	public void chatPageRowsHaveHeight() throws Exception {
		MsgActivity msg = messageCentre();
		AppStartTest.shows(msg, "阿九");
		ListView list = msg.findViewById(R.id.lv_msg_system);
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.item_name) != null)
				row = list.getChildAt(i);
		assertTrue(row.getHeight() > 0);
	}
}
