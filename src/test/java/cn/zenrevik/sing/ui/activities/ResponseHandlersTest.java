/*
 * A local HTTP server on port 80 serves files from a temporary folder, and the device is made to
 * look connected over WiFi. Each test places reply files with serve, builds an activity that sends
 * its request, then pumps the main looper with await until the screen shows the result. A request
 * for a path with no file gets a 404, which the failure tests rely on. The server also writes
 * requests.log into the folder, which log reads to confirm that a request was made. The server is
 * stopped after each test.
 */
package cn.zenrevik.sing.ui.activities;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.ui.activities.setting.AccountActivity;
import cn.zenrevik.sing.ui.activities.songset.ThemeSongActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.stub.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** App requests through the real AsyncHttpClient and ImageLoader against the stand-in on port 80. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		// The root of the temporary folder is the directory the server serves, so files written
		// there become replies.
		StandInServer.start(tmp.getRoot(), 80, 0);
		// a device on WiFi (Robolectric's default network has no type name, which NetworkHelper reads)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// The WiFi info is installed as the active network of the application's
		// ConnectivityManager.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
	}

	@After
	public void stop() throws Exception {
		StandInServer.stop();
	}

	/**
	 * The first path segment acts as the host, so a file at host/path answers a request to that
	 * host and path. mkdirs creates the nested directories first.
	 */
	private void serve(String path, byte[] body) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body);
	}

	/**
	 * Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each time so
	 * callbacks posted by the HTTP client run. The final assert fails the test if the condition
	 * never held.
	 */
	private static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Opens the login screen and taps login with a valid account and password (LoginRequestCallback). */
	private LoginActivity login() {
		// setup runs the activity through create, start and resume before the fields are filled
		// in.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.account)).setText("ann");
		((EditText) a.findViewById(R.id.password)).setText("secret1");
		((CheckBox) a.findViewById(R.id.checkbox_agreement)).setChecked(true);
		a.findViewById(R.id.login).performClick();
		return a;
	}

	@Test
	public void loginShowsProgressLogsInAndReturnsTheNickname() throws Exception {
		serve("login.example/US/2014/ksing/login_kw_2014.jsp",
				"{\"result\":\"succ\",\"uid\":\"7\",\"sid\":\"s7\",\"nickName\":\"Ann\"}".getBytes(UTF_8));
		LoginActivity a = login();
		// A successful login finishes the activity, so the test waits for that.
		await(a::isFinishing);
		// The latest dialog is the progress dialog shown during the request, and it must already
		// be dismissed.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());
		assertEquals("7", UserSession.getUid());
		assertEquals(13, shadowOf(a).getResultCode());
		assertEquals("Ann", shadowOf(a).getResultIntent().getStringExtra("nickname"));
		// Logging out keeps this user's session from reaching other tests.
		UserSession.logout();
	}

	@Test
	public void loginWithoutReplyShowsErrorTwo() throws Exception {
		// No reply file is served, so the login request gets a 404.
		LoginActivity a = login();
		TextView error = a.findViewById(R.id.error);
		await(() -> error.getText().length() > 0);
		assertEquals(View.VISIBLE, error.getVisibility());
		// loopj gives an empty 404 body as ""
		assertEquals(a.getString(R.string.error_prompt, "2: "), error.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A failed login keeps the screen open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void accountScreenShowsTheBoundMobileFromTheEncodedReply() throws Exception {
		// the reply is encoded with the key of the request's 10-second window (UrlUtils.mapDigits)
		while (System.currentTimeMillis() % 10000 > 8000)
			Thread.sleep(100);
		// The loop above leaves at least 2 seconds in the current 10-second window, so this key
		// should match the one the activity uses. For example, at 1400000005000 ms the window
		// number is 140000000 before mapping.
		String key = UrlUtils.mapDigits(System.currentTimeMillis() / 10000 + "");
		serve("user-server.example/US_NEW/account/login/getBindInfo",
				DecodeUtils.encode("{\"hasBind\":\"1\",\"mobile\":\"13800138000\"}", key).getBytes(UTF_8));
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
		TextView state = a.findViewById(R.id.bind_phone_state_bt);
		await(() -> state.getText().toString().equals("13800138000"));
		// Besides updating the view, the handler saves the mobile number in shared preferences
		// under BindMobile.
		assertEquals("13800138000", SharedPrefs.getString("BindMobile", ""));
		assertFalse(a.progressDialog.isShowing());
	}

	@Test
	public void accountScreenWithoutReplyShowsTheFailureDialog() throws Exception {
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
		// Once the progress dialog closes, the latest dialog is the alert holding the failure
		// message.
		await(() -> !a.progressDialog.isShowing());
		assertEquals("获取绑定信息失败",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void themeSongListShowsTheBoardImagesAndCachesTheList() throws Exception {
		serve("img-cdn.example/a.png", Base64.getDecoder().decode(PNG));
		// The first pic is served and the second is not, so one image loads and the other fails
		// with a 404.
		String reply = "{\"status\":200,\"list\":[{\"title\":\"Hot\",\"pic\":\"http://img-cdn.example/a.png\"},"
				+ "{\"title\":\"New\",\"pic\":\"http://img-cdn.example/none.png\"}]}";
		serve("app-server.example/nks/mobile/GetBillBoardList", reply.getBytes(UTF_8));
		// a cached list that no longer parses is replaced by the server's
		FileCacheUtils.saveFile("{\"status\":", "songsetBillBoard");
		ThemeSongActivity a = Robolectric.buildActivity(ThemeSongActivity.class).setup().get();
		ListView list = a.findViewById(R.id.listView1);
		// Waits until the adapter has inflated a row.
		await(() -> list.findViewById(R.id.billboard_left_image) != null);
		assertEquals("New", ((TextView) list.findViewById(R.id.billboard_right_image_text)).getText().toString());
		ImageView left = list.findViewById(R.id.billboard_left_image), right = list.findViewById(R.id.billboard_right_image);
		// Waits for the left bitmap and for the log to show that the unserved image was requested.
		await(() -> left.getDrawable() instanceof BitmapDrawable && log().contains("none.png"));
		assertEquals(2, ((BitmapDrawable) left.getDrawable()).getBitmap().getWidth());
		// Extra looper passes let the failure callback for the second image reach the right view.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// the 404 image shows the options' fail image, the placeholder shape
		assertTrue(right.getDrawable() instanceof GradientDrawable);
		// The unparsable cache entry was overwritten with the exact server reply.
		assertEquals(reply, FileCacheUtils.readFile("songsetBillBoard"));
	}

	/**
	 * Returns an empty string while the log does not exist yet, so await keeps polling instead of
	 * throwing.
	 */
	private String log() {
		try {
			return new String(Files.readAllBytes(new File(tmp.getRoot(), "requests.log").toPath()), UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The Base64 image served for the left board; the theme test expects its decoded bitmap to be
	 * 2 wide.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";
}
