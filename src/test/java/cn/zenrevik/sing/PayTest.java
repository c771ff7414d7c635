/*
 * Robolectric tests reach the pay screen from a logged-in main screen via SquareTest.loggedIn, tap
 * price tiles or the exchange tab, and submit. requested then polls the StandInServer's
 * requests.log, alternating 50 ms sleeps with main-looper idles, to find the URLs the app sent.
 * Results are checked through toasts, dialogs, fields read by reflection and started intents.
 * trustTheStandIn adds an https scheme trusting the server's certificate to the HTTP client held
 * in NetworkRequestUtil's static field; the tests that need the https order request call it before
 * tapping submit.
 */
package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.pay.PayActivity;
import cn.zenrevik.sing.ui.activities.pay.YeePayActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.stub.server.StandInServer;

/** Recharge and exchange on the pay screen (side menu, logged in), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PayTest {
	/**
	 * The server is started once per class through AppStartTest, and stop shuts it down after the
	 * last test.
	 */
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
		// Logging out after each test means the next payScreen starts from a logged-out app.
		UserSession.logout();
	}

	static PayActivity payScreen() throws Exception {
		MainActivity main = SquareTest.loggedIn();
		main.findViewById(R.id.goto_my_pay).performClick();
		PayActivity pay = (PayActivity) AppStartTest.next(main);
		// The pay screen is returned only after AppStartTest.shows has been given the text 50.
		AppStartTest.shows(pay, "50");
		return pay;
	}

	/** Waits up to 10 s for the stand-in to log a request containing the text; returns the log. */
	static String requested(String text) throws Exception {
		File log = new File((File) ReflectionHelpers.getStaticField(StandInServer.class, "data"), "requests.log");
		String s = "";
		// At most 200 passes of about 50 ms each, roughly 10 s; a missing log reads as empty, and
		// on timeout the last read is returned, so the caller's contains check fails.
		for (int i = 0; i < 200 && !s.contains(text); i++) {
			wait(1);
			s = log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
		}
		return s;
	}

	/** Runs the main looper for n times 50 ms of real time (replies arrive on other threads). */
	static void wait(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(50);
			// idle runs whatever the reply threads have posted to the main looper by then.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The app's requests trust the stand-in's certificate (the pay request is https). */
	static void trustTheStandIn() throws Exception {
		KeyStore trust = KeyStore.getInstance("PKCS12");
		// Loading with a null stream makes an empty store, which then holds only the server's
		// certificate.
		trust.load(null, null);
		trust.setCertificateEntry("standin", StandInServer.tlsCertificate());
		AsyncHttpClient client = ReflectionHelpers.getStaticField(NetworkRequestUtil.class, "client");
		client.getHttpClient().getConnectionManager().getSchemeRegistry()
				.register(new Scheme("https", new SSLSocketFactory(trust), 443));
	}

	@Test
	public void rechargeReachesAlipayWhichAnswersUnpaid() throws Exception {
		PayActivity pay = payScreen();
		trustTheStandIn();
		// each price tile says its amount, and a tap on the word chooses the tile
		ViewGroup tiles = pay.findViewById(R.id.middle);
		// The tiles' texts are joined with " | ", one for each of the six amounts.
		assertEquals("6元 | 12元 | 18元 | 30元 | 60元 | 148元 | ", AppStartTest.text(tiles));
		AppStartTest.tap(pay, tiles.getChildAt(0));
		pay.findViewById(R.id.pay_submit).performClick();
		// The first request for 6 yuan goes to getcid with userid 21; the payment request follows
		// it.
		assertTrue(requested("&rmbnubs=6&").contains("getcid.htm?userid=21"));
		String pay6 = "GET https://payment.example/pay/ksing/mobile?service=ksing&payType=102&cash=6&";
		String s = requested(pay6);
		assertTrue(s, s.contains(pay6));
		assertTrue(s.contains("customerid=C21"));
		assertTrue(s.contains("&userName=square21"));
		// the decoded answer reaches PayTask (its callback url kept first), which answers 6001: nothing shows
		Object fragment = ReflectionHelpers.getField(pay, "payFragment");
		// remark is set on another thread, so it is polled for up to 200 passes.
		for (int i = 0; i < 200 && ReflectionHelpers.getField(fragment, "remark") == null; i++)
			wait(1);
		assertEquals("http://pay-server.example/back21", ReflectionHelpers.getField(fragment, "remark"));
		wait(10);
		// The latest toast is still the login's, so the unpaid answer added no toast.
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedOrderShowsWhyAndNeverReachesAlipay() throws Exception {
		PayActivity pay = payScreen();
		trustTheStandIn();
		pay.findViewById(R.id.image1).performClick();
		pay.findViewById(R.id.pay_submit).performClick();
		assertTrue(requested("&cash=12&").contains("GET https://payment.example/pay/ksing/mobile?service=ksing&payType=102&cash=12&"));
		// Waits for the invalid-order toast; the next line fails if it never came.
		for (int i = 0; i < 200 && !"订单无效".equals(ShadowToast.getTextOfLatestToast()); i++)
			wait(1);
		assertEquals("订单无效", ShadowToast.getTextOfLatestToast());
		// remark stays null, so the refused order reached no payment step.
		assertEquals(null, ReflectionHelpers.getField(ReflectionHelpers.getField(pay, "payFragment"), "remark"));
		// an order the pay server refuses closes the progress and says why
		pay.findViewById(R.id.image3).performClick();
		pay.findViewById(R.id.pay_submit).performClick();
		// This loop does not assert the toast; the check that the progress dialog is hidden after
		// it does.
		for (int i = 0; i < 200 && !"500---系统繁忙".equals(ShadowToast.getTextOfLatestToast()); i++)
			wait(1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cardPaymentOpensYeePayWithTheAmount() throws Exception {
		PayActivity pay = payScreen();
		pay.findViewById(R.id.image2).performClick();
		pay.findViewById(R.id.pay_cancel).performClick();
		AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the type list is clicked with a null view; only its position matters here.
		types.getListView().performItemClick(null, 0, 0);
		Intent yeePay = shadowOf(pay).getNextStartedActivity();
		assertEquals(YeePayActivity.class.getName(), yeePay.getComponent().getClassName());
		// The card type is 104 and the third tile's amount, 18, is passed as rmbValue.
		assertEquals("104", yeePay.getStringExtra("payType"));
		assertEquals("18", yeePay.getStringExtra("rmbValue"));
		// the card page asks for an order and shows the payment service's page for it
		WebView page = Robolectric.buildActivity(YeePayActivity.class, yeePay).setup().get().findViewById(R.id.wv_yeepay);
		// The card page loads its URL only after the order reply, so the test polls until it
		// appears.
		for (int i = 0; i < 200 && shadowOf(page).getLastLoadedUrl() == null; i++)
			wait(1);
		assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
				.startsWith("https://payment.example/pay/ksing/mobile?service=ksing&payType=104&cash=18&=18&customerid=C21&userId=21"));
	}

	@Test
	public void rechargeWithoutAnAmountAsksForOne() throws Exception {
		PayActivity pay = payScreen();
		// With no tile chosen and no amount typed, submitting only gives a toast.
		pay.findViewById(R.id.pay_submit).performClick();
		assertEquals("请选择或者输入需要充值的金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exchangeMovesCoinsToPoints() throws Exception {
		PayActivity pay = payScreen();
		pay.findViewById(R.id.tab_exchange).performClick();
		EditText amount = (EditText) pay.findViewById(R.id.exchange_input);
		amount.setText("");
		pay.findViewById(R.id.exchange_btn).performClick();
		assertEquals("请输入需要兑换的贝壳数", ShadowToast.getTextOfLatestToast());
		amount.setText("50");
		pay.findViewById(R.id.exchange_btn).performClick();
		// The exchange request carries the user id 21 and the amount 50.
		assertTrue(requested("cgekbbybk-21-s21-50").contains("cgekbbybk-21-s21-50"));
		AppStartTest.shows(pay, "60");
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
	}
}
