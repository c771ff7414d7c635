/*
 * Drives an accompaniment download end to end against StandInServer, which serves the files
 * written under the temporary folder. Each test writes the song server's reply and, optionally,
 * the linked audio file. It starts the download through AccompDownloadLogic wired to a
 * DownloadController, then pumps the main looper until a progress broadcast with the expected flag
 * appears for song 11. The network is faked as connected Wi-Fi before each test, and song 11's
 * file and database row are removed around it, so tests don't see each other's results.
 */
package cn.zenrevik.framework.download;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.dao.MusicDao;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.login.DownloadController;
import cn.zenrevik.stub.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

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

/** An accompaniment download as the song lists start it: AccompDownloadLogic with SongListAdapter's DownloadController. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File accomp;

	@Before
	public void start() throws Exception {
		// Port 80 serves these files with the host name as their first folder, which is why
		// serve() paths start with a host.
		StandInServer.start(tmp.getRoot(), 80, 0);
		// the paths of this test's App (App.onCreate inits them once per JVM, another test may have replaced them)
		App.getInstance().initFramework();
		// Where song 11's accompaniment is written. It is deleted before each test so a file left
		// from an earlier run can't satisfy the assertions.
		accomp = new File(new SingFilePaths().getExportFilePath("11"));
		// Active network reported as connected Wi-Fi. The type name is set by reflection so code
		// that reads it also sees WIFI.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		accomp.delete();
	}

	@After
	public void stop() throws Exception {
		StandInServer.stop();
		// Removes song 11's record so the next download starts without one.
		new MusicDao(RuntimeEnvironment.getApplication()).removeById("11");
	}

	private void serve(String path, String body) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body.getBytes(UTF_8));
	}

	/** Starts the download of song 11, the song server linking its accompaniment to path; waits for the flag broadcast. */
	private void download(String path, int flag) throws Exception {
		// The song server's reply, as key=value lines separated by CRLF. Its url points at the
		// file under path, and filesize 5 matches the five bytes of "AUDIO".
		serve("singserver.example/ksong.s", "format=aac\r\nbitrate=48\r\nurl=http://img-cdn.example" + path + "\r\nfilesize=5\r\n");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		AccompDownloadLogic logic = new AccompDownloadLogic(false, a);
		DownloadController dc = new DownloadController(a, logic);
		logic.setDownloadListener(dc);
		logic.setManagerListener(dc);
		Music song = new Music();
		song.setId("11");
		// 0 is what startDownload returns when the task starts.
		assertEquals(0, logic.startDownload(a, song));
		// At most 200 rounds, each advancing the main looper 100 ms and sleeping 20 ms of real
		// time so the download thread can make progress.
		for (int i = 0; i < 200 && !broadcast(flag); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue("flag " + flag, broadcast(flag));
	}

	/**
	 * True if any broadcast so far is a download progress for music 11 with this flag.
	 */
	private static boolean broadcast(int flag) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (i.getAction().equals("cn.zenrevik.sing.download.progress") && i.getIntExtra("flag", 0) == flag
					&& "11".equals(i.getStringExtra("musicId")))
				return true;
		return false;
	}

	@Test
	public void downloadsTheLinkedFileAndReportsItDone() throws Exception {
		serve("img-cdn.example/a/11.aac", "AUDIO");
		// Flag 24 is the broadcast this test expects once the file is written.
		download("/a/11.aac", 24);
		assertEquals("AUDIO", new String(Files.readAllBytes(accomp.toPath()), UTF_8));
	}

	@Test
	public void missingFileFailsTheTask() throws Exception {
		// No file is served at this path, so the task fails with flag 31 and leaves no file
		// behind.
		download("/a/none.aac", 31);
		assertFalse(accomp.exists());
	}
}
