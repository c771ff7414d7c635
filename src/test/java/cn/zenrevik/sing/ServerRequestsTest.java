/*
 * Starts StandInServer over a fresh temporary folder before each test and makes the device look
 * connected on WiFi. It then drives two real screens and checks both what they show and the
 * request lines found in requests.log in that folder. serve places a reply file under a host-named
 * path, log reads the request log back, and await pumps the main looper until a condition holds.
 * Each test writes its reply with serve before the screen is built or tapped, because the screen
 * sends its request on creation or on the tap.
 */
package cn.zenrevik.sing;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.songset.SongListActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.stub.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The app's own requests reach the stand-in on port 80 by name (the surefire JVM's hosts file), none a fixed IP. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		// Serves files from the temporary folder on port 80. The TemporaryFolder rule gives every
		// test a new folder, so replies written by one test never reach another.
		StandInServer.start(tmp.getRoot(), 80, 0);
		// the paths of this test's App (App.onCreate inits them once per JVM, another test may have replaced them)
		App.getInstance().initFramework();
		// a device on WiFi (Robolectric's default network has no type name, which NetworkHelper reads)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// Installs this network as the active one on the shadow of the application's
		// ConnectivityManager, which is where the app's network checks read it.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
	}

	@After
	public void stop() throws Exception {
		// Stopped after every test, so the next test's start can take port 80 again.
		StandInServer.stop();
	}

	/**
	 * Writes body to tmp/path and creates the parent folders first. The callers pass a path whose
	 * first segment is the host name and whose rest is the request path.
	 */
	private void serve(String path, String body) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body.getBytes(UTF_8));
	}

	/**
	 * Reads the request log that sits in the served folder, decoded as UTF-8.
	 */
	private String log() throws Exception {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), "requests.log").toPath()), UTF_8);
	}

	/**
	 * Checks done up to 500 times, running the queued main-looper tasks and sleeping 20 ms between
	 * checks, so it waits about 10 s at most. Work that finishes elsewhere posts its result to the
	 * main looper, and Robolectric only runs that looper when it is idled. The final assert fails
	 * the test if done never became true.
	 */
	private static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void singerSongListShowsTheSongsOfTheServersList() throws Exception {
		// the song server's reply (MusicListService, the query encrypted): a token line, then the list
		serve("singserver.example/ksong.s", "token=t1\r\n<songs><music rid=\"11\" name=\"Hello\" artist=\"Ann\"/></songs>");
		// as a singer's row opens it (SingerItemClickListener)
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class)
				.putExtra("type", 3).putExtra("flag", "singerSongList").putExtra("listID", "5").putExtra("title", "Ann");
		// setup() takes the activity through create, start and resume, so the list request goes
		// out before the wait starts.
		SongListActivity a = Robolectric.buildActivity(SongListActivity.class, open).setup().get();
		ListView list = a.findViewById(R.id.pullRefreshListView);
		// A song_name view only exists once the reply has been parsed and the list adapter filled.
		await(() -> list.findViewById(R.id.song_name) != null);
		assertEquals("Hello", ((TextView) list.findViewById(R.id.song_name)).getText().toString());
		assertEquals("Ann", ((TextView) list.findViewById(R.id.song_singer)).getText().toString());
		// The adapter's positions count the list's header rows, so the first song sits at
		// getHeaderViewsCount(); for example, with one header it is position 1.
		assertEquals("11", ((Music) list.getAdapter().getItem(list.getHeaderViewsCount())).getId());
		// The query value after q= is encrypted, so only the fixed prefix of the logged line is
		// compared.
		assertTrue(log().startsWith("GET http://singserver.example/ksong.s?f=client&q="));
	}

	@Test
	public void qqSignInLogsInThroughTheLoginHost() throws Exception {
		serve("login.example/US/2014/ksing/login_by_qq.jsp", "{\"result\":\"succ\",\"uid\":\"8\",\"sid\":\"s8\",\"nickName\":\"Q\"}");
		// The QQ sign-in in this test takes its user and token from these properties; tok8 comes
		// back as access_token in the logged request. The finally block clears them for later
		// tests in the same JVM.
		System.setProperty("sharesdk.QQ.userId", "q8");
		System.setProperty("sharesdk.QQ.token", "tok8");
		try {
			LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
			a.findViewById(R.id.btn_qq).performClick();
			// The login screen finishing shows that the login reply has been handled.
			await(a::isFinishing);
		} finally {
			System.clearProperty("sharesdk.QQ.userId");
			System.clearProperty("sharesdk.QQ.token");
		}
		// LoginRequestTask took the first of KsingUrls.serverHosts (-Dsing.serverHosts), no fixed IP
		assertTrue(log(), log().startsWith("GET http://login.example/US/2014/ksing/login_by_qq.jsp?access_token=tok8&"));
		// The nickName and uid from the served JSON end up in UserSession.
		assertEquals("Q", UserSession.getUser().nickname);
		assertEquals("8", UserSession.getUid());
		// UserSession is static, so logging out keeps this user from leaking into later tests in
		// the JVM.
		UserSession.logout();
	}
}
