package cn.zenrevik.sing.ui.activities.msgsystem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.stub.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The unread badges of the messages screen, from the counts the stand-in on port 80 answers. */
@RunWith(RobolectricTestRunner.class)
public class MsgBadgeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		// Only port 80 also makes startTls answer HTTPS on 443; chat port 0 takes any free port.
		StandInServer.start(tmp.getRoot(), 80, 0);
		// newInstance leaves the info's type name unset, so mTypeName is filled in by reflection.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		User user = new User();
		user.uid = "7";
		user.sid = "s7";
		UserSession.login(user);
	}

	@After
	public void stop() throws Exception {
		// Logout runs first, so the session is gone even if stopping the servers throws.
		UserSession.logout();
		StandInServer.stop();
	}

	@Test
	public void badgesShowTheUnreadCountsAndReadingHidesThem() throws Exception {
		File f = new File(tmp.getRoot(), "app-server.example/nks/mobile/NoticeNew");
		f.getParentFile().mkdirs();
		// The asserts read att 2 in notifyBadge and the first item, and family 3 in familyBadge;
		// the third item's badge stays hidden.
		Files.write(f.toPath(), "{\"att\":2,\"cmt\":0,\"gift\":0,\"share\":0,\"sys\":0,\"family\":3}".getBytes(UTF_8));
		MsgActivity a;
		// the reply comes once the screen is up (the stand-in logs each request under its class lock);
		// loopj 1.4.4 holds its handler weakly: a collection between reply and dispatch would drop the
		// reply, so collect now, while the waiting request still holds the handler
		synchronized (StandInServer.class) {
			a = Robolectric.buildActivity(MsgActivity.class).setup().get();
			System.gc();
		}
		// Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper so work posted
		// to it runs; a badge still empty then fails the next assert with "" against "2".
		for (int i = 0; i < 500 && a.notifyBadge.getText().length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("2", a.notifyBadge.getText().toString());
		assertEquals(View.VISIBLE, a.notifyBadge.getVisibility());
		assertEquals("3", a.familyBadge.getText().toString());
		assertEquals(View.VISIBLE, a.familyBadge.getVisibility());
		View follow = ((ViewGroup) a.findViewById(R.id.at_container_layout)).getChildAt(0);
		TextView badge = follow.findViewById(R.id.msg_unreadCount);
		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(View.GONE, ((ViewGroup) a.findViewById(R.id.at_container_layout)).getChildAt(2)
				.findViewById(R.id.msg_unreadCount).getVisibility());
		// opening the follow notices reads them: no unread notice is left
		follow.performClick();
		assertEquals(View.GONE, badge.getVisibility());
		// INVISIBLE rather than GONE: the header badge keeps its place, while the item's badge
		// leaves the layout.
		assertEquals(View.INVISIBLE, a.notifyBadge.getVisibility());
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(MsgListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("type", 0));
	}
}
