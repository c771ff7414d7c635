/*
 * Signs the bind-mobile URL as the app sends it, then checks its path and f, checks that q decoded
 * with UrlUtils.signKey gives back the request's parameters, and checks that signing the same
 * pairs in reverse order yields the same sign.
 */
package cn.zenrevik.sing.util;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.manager.UserSession;

@RunWith(RobolectricTestRunner.class)
public class RequestUrlsTest {

	@Test
	public void sentAccountRequestDecodesBackToItsParametersAndItsSignIgnoresOrder() throws Exception {
		User user = new User();
		user.uid = "42";
		UserSession.login(user);
		// as getAsync sends it
		String sent = NetworkRequestUtil.signParams(KsingUrls.buildBindMobileUrl("13800000000", "1234", "pw"));
		Uri uri = Uri.parse(sent);
		assertEquals("/US_NEW/account/login/bind_mobile", uri.getPath());
		assertEquals("kg_ar", uri.getQueryParameter("f"));
		// server side: q as sent (the app does not %-encode it), keyed by the sx time through the digit table
		String q = sent.split("&q=")[1].split("&")[0];
		// The decoded text is a query string, so a leading "?" lets Uri.parse split its pairs.
		Uri params = Uri.parse("?" + DecodeUtils.decode(q, UrlUtils.signKey));
		assertEquals("42", params.getQueryParameter("uid"));
		assertEquals("13800000000", params.getQueryParameter("mobile"));
		assertEquals("1234", params.getQueryParameter("code"));
		assertEquals("android", params.getQueryParameter("from"));
		assertEquals(UrlUtils.signKey, params.getQueryParameter("sx"));
		// the server signs the pairs it got, in whatever order
		String unsigned = sent.substring(0, sent.lastIndexOf("&sign="));
		int query = unsigned.indexOf('?') + 1;
		List<String> pairs = Arrays.asList(unsigned.substring(query).split("&"));
		// Arrays.asList gives a fixed-size list whose elements can still be reordered in place, so
		// reverse works on it.
		Collections.reverse(pairs);
		String resigned = UrlUtils.signUrl(unsigned.substring(0, query) + String.join("&", pairs));
		assertEquals(uri.getQueryParameter("sign"), Uri.parse(resigned).getQueryParameter("sign"));
	}
}
