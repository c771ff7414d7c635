package cn.zenrevik.sing.ui.activities.msgsystem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.stub.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The unread badges of the messages screen, from the counts the stand-in on port 80 answers. */
@RunWith(RobolectricTestRunner.class)
public class MsgBadgeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		StandInServer.start(tmp.getRoot(), 80, 0);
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
		UserSession.logout();
		StandInServer.stop();
	}

	private void serveCounts(String json) throws Exception {
		File f = new File(tmp.getRoot(), "app-server.example/nks/mobile/NoticeNew");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), json.getBytes(UTF_8));
	}

	private static void await(BooleanSupplier done) throws Exception {
		// time passes on the main looper too: replies from the loopj thread may be queued ahead of its clock
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void badgesShowTheUnreadCountsAndHideAtZero() throws Exception {
		serveCounts("{\"att\":2,\"cmt\":1,\"gift\":0,\"share\":0,\"sys\":0,\"family\":3}");
		ActivityController<MsgActivity> c = Robolectric.buildActivity(MsgActivity.class).setup();
		MsgActivity a = c.get();
		await(() -> a.familyBadge.getText().toString().equals("3"));
		assertEquals("3", a.notifyBadge.getText().toString());
		assertEquals(View.VISIBLE, a.notifyBadge.getVisibility());
		assertEquals(View.VISIBLE, a.familyBadge.getVisibility());
		// leaving the screen refreshes the family count
		serveCounts("{\"family\":0}");
		c.pause();
		await(() -> a.familyBadge.getText().toString().equals("0"));
		assertEquals(View.INVISIBLE, a.familyBadge.getVisibility());
	}
}
