/*
 * Static builders turn arguments, UserSession state and AppContext device data into request URL
 * strings for several backend hosts; nothing here opens a connection, and each string goes back to
 * the caller. Builders take one of two routes. Uri.Builder percent-encodes each key and value, and
 * some of those builders hand the builder and an endpoint to NetworkRequestUtil.buildUrl. Plain
 * concatenation encodes only values passed through UrlUtils.urlEncode; everything else goes in as
 * given, with a null rendered as the text null. Signed requests add an upper-case MD5 key over ids
 * and session values, while live-room commands share one prefix, take a value from
 * AppConfig.nextRequestId() and sign it with buildRoomToken. Builders that read UserSession
 * reflect whatever the session holds at call time, and the static lastUrl is overwritten by the
 * login, IndexWorks and mobile-pay builders.
 */
package cn.zenrevik.sing.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.manager.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class KsingUrls {
	/**
	 * Holds the URL most recently produced by the builders that assign it; each of those returns
	 * the value it has just stored, so the field and the return value always match.
	 */
	private static String lastUrl;
	/** The login hosts; the system property sing.serverHosts (comma-separated) replaces them. */
	public static final String[] serverHosts = System.getProperty("sing.serverHosts") != null
			? System.getProperty("sing.serverHosts").split(",") : new String[] {
			"",
			"",
			"http://203.0.113.18:8380",
			"http://203.0.113.13:8380",
			"http://203.0.113.18:8280",
			"http://203.0.113.13:8280",
			"http://203.0.113.18:8180",
			"http://203.0.113.13:8180",
			"http://203.0.113.7",
		};

	public static String buildFamilyMessageUrl(String message) {
		String fUid = "?uid=" + UserSession.getUid();
		String sid = UserSession.getSid() + "";
		String mfid = UserSession.getFamilyId() + "";
		// The key is the upper-cased MD5 hex of the session uid followed directly by the session
		// sid, read from UserSession at this moment.
		String key =  "&key=" + Md5Helper.md5Hex(UserSession.getUid() + UserSession.getSid() + "").toUpperCase();
		// Only the message text passes through UrlUtils.urlEncode; the other fragments are
		// concatenated as they are, so the order of the pieces here is the order of the query.
		return "http://app-server.example/nks/mobile/FamilyGroupMessage" + fUid  + sid + mfid + key + "&message=" + UrlUtils.urlEncode(message);
	}
	
	/**
	 * Builds a path-style pay URL: the session uid, the session sid and the given mfid are joined
	 * with hyphens after canuse-, so a hyphen inside any value would shift the segments.
	 */
	public static String buildCanusePayUrl(String moneyType, String payType,String mfid) {
		String uid = UserSession.getUid();
		String sid = "-" + UserSession.getSid();
		String fmid = "-" + mfid;
		String url = "http://pay-server.example/ksingpay/fmacont/canuse-" + uid  + sid + fmid + "";
		return url;
	}
	
	/**
	 * Uses the same hyphen-joined path form with five segments in this order: session uid, session
	 * sid, tid, mfid and moneyType; uid 7, sid ab, tid 9, mfid 3 and type 1 give fh-7-ab-9-3-1.
	 */
	public static String buildFmFhUrl(String tid, String mfid, String moneyType) {
		String uid = UserSession.getUid();
		String sid = "-" + UserSession.getSid();
		String touid = "-" + tid;
		String fmid = "-" + mfid;
		String typeid = "-" + moneyType;
		
		String url = "http://pay-server.example/ksingpay/fmacont/fh-" + uid  + sid + touid + fmid + typeid + "";
		return url;
	}
	
	/**
	 * The ints page and psize are appended as decimals after the target uid; nothing is encoded
	 * here, so tid must already be URL-safe.
	 */
	public static String buildFmFhListUrl(String tid, int page, int psize) {
		String uid = "uid=" + UserSession.getUid();
		String sid =  UserSession.getSid() + "";
		String touid = "&touid=" + tid;
		String ppage = "&page=" + page;
		String pagesize = "&pagesize=" + psize;
		return "http://app-server.example/nks/mobile/FMFh" + "?" + uid + sid + touid + ppage + pagesize;
	}
	
	/**
	 * The int id becomes the type value, so id 3 ends the URL with type=3.
	 */
	public static String buildCopyUrl(int id) {
		String url = new StringBuilder()
		.append("http://app-server.example").append("/nks/mobile/getKsingCopy")
		.append("?").append("type=").append(id).toString();
		return url;
	}

	/**
	 * Both values come from UserSession at call time; the builder carries only query parameters,
	 * and the string returned by NetworkRequestUtil.buildUrl for this endpoint is passed straight
	 * back.
	 */
	public static String buildBindInfoUrl() {
		Uri.Builder builder = Uri.parse("").buildUpon();
		builder.appendQueryParameter("uid", "" + UserSession.getUid())
				.appendQueryParameter("", UserSession.getSid());
		return NetworkRequestUtil.buildUrl(builder, "http://user-server.example/US_NEW/account/login/getBindInfo");
	}

	/**
	 * Uri.Builder percent-encodes every key and value, so mobile, code and the password can be
	 * passed unescaped; type 2 and method mobile are fixed.
	 */
	public static String buildBindMobileUrl(String mobile, String code, String password) {
		Uri.Builder builder = Uri.parse("").buildUpon();
		builder.appendQueryParameter("uid", "" + UserSession.getUid())
				.appendQueryParameter("", UserSession.getSid()).appendQueryParameter("type", "2")
				.appendQueryParameter("mobile", mobile).appendQueryParameter("code", code)
				.appendQueryParameter("", password).appendQueryParameter("method", "mobile");
		return NetworkRequestUtil.buildUrl(builder, "http://user-server.example/US_NEW/account/login/bind_mobile");
	}
	/**
	 * Only name and reason are encoded; mobile, hasgift and the ids go in raw, and string
	 * concatenation turns any null argument into the text null.
	 */
	public static String buildFmTransferUrl(String tid, String name, String mobile, String hasgift, String reason) {
		String fmid = "" + UserSession.getFamilyId();
		String sid = "" + UserSession.getSid();
		String uid = "&uid=" + UserSession.getUid();
		String touid = "&toUid=" + tid;
		String oname = "&name=" + UrlUtils.urlEncode(name);
		String phone = "&phone=" + mobile;
		String hasGift = "" + hasgift;
		String oreason = "&reason=" + UrlUtils.urlEncode(reason);
		// This key signs the session family id followed by the session sid, unlike
		// buildFamilyMessageUrl, which signs uid and sid.
		String key =  "&key=" + Md5Helper.md5Hex(UserSession.getFamilyId() + UserSession.getSid() + "").toUpperCase();
		return "http://app-server.example/nks/mobile/FmTransfer" + "?" + fmid + sid + uid + touid + oname + phone + hasGift + oreason + key;
	}

	public static String buildRandomWorkUrl() {
		return "http://app-server.example/nks/mobile/getRadomWork";
	}

	/**
	 * Build.MANUFACTURER can be null, hence the check; spaces are stripped, so a maker written as
	 * "Some Brand" is sent as "SomeBrand".
	 */
	public static String buildLoginUrl(String username, String password) {
		String devName = Build.MANUFACTURER;
		if (devName != null) {
			devName = devName.replaceAll(" ", "");
		}
		String devId = AppContext.deviceId;
		// Each value is encoded by the builder, so a password containing & or = cannot split into
		// extra parameters.
		return Uri.parse("").buildUpon()
				.appendQueryParameter("username", username)
				.appendQueryParameter("password", password)
				.appendQueryParameter("dev_id", devId)
				.appendQueryParameter("dev_name", devName).build().toString();
	}

	/**
	 * The host text is joined directly to a path that starts with a slash, and the same host
	 * string is also sent back as the thost value.
	 */
	public static String buildLoginPageUrl(String host, String username, String password) {
		String devName = Build.MANUFACTURER;
		if (devName != null) {
			devName = devName.replaceAll(" ", "");
		}
		String devId = AppContext.deviceId;
		return Uri.parse(host + "/US/2014/ksing/login_kw_2014.jsp").buildUpon()
				.appendQueryParameter("username", username)
				.appendQueryParameter("password", password)
				.appendQueryParameter("dev_id", devId)
				.appendQueryParameter("dev_name", devName)
				.appendQueryParameter("thost", host).build().toString();
	}

	public static String buildSmsCodeUrl(String mobile, String type) {
		// The millisecond time is read once and used both in the hashed input and as a query
		// value, so the two always agree.
		long current = System.currentTimeMillis();
		Md5Digest md5Digest = new Md5Digest();
		// secret = md5(md5(fixed key) + md5(mobile + type + time))
		String key = md5Digest.hexDigestUpper("" + DigitMap.chars[1] + DigitMap.chars[10] + DigitMap.chars[6]
				+ DigitMap.chars[2] + DigitMap.chars[11] + DigitMap.chars[6] + DigitMap.chars[5] + DigitMap.chars[12]
				+ DigitMap.chars[13] + DigitMap.chars[14] + DigitMap.chars[15] + DigitMap.chars[16] + DigitMap.chars[17]);
		// The inner digest hashes mobile, type and time written back to back; mobile 123, type 2
		// and time 1000 hash "12321000". The outer digest hashes the fixed-key digest followed by
		// that inner digest.
		key = md5Digest.hexDigestUpper(key + md5Digest.hexDigestUpper(mobile + type + current));
		Uri.Builder builder = Uri.parse("").buildUpon();
		builder.appendQueryParameter("mobile", mobile).appendQueryParameter("type", type)
				.appendQueryParameter("", current + "")
				.appendQueryParameter("secret", key);
		// The builder and this endpoint go to NetworkRequestUtil.buildUrl, whose string is
		// returned.
		return NetworkRequestUtil.buildUrl(builder, "");
	}
	
	/**
	 * The type string is appended raw as the only query value.
	 */
	public static String buildLoadImgUrl(String type) {
		String url = new StringBuilder()
		.append("http://app-server.example").append("/nks/mobile/GetLoadImg")
		.append("?").append("type=").append(type).toString();
		return url;
	}

	public static String buildRegisterMobileUrl(String mobile, String uname,
			String code, String nick, String password) {
		// A null code throws here; every space is removed, so "12 34" becomes "1234".
		code = code.replaceAll(" ", "");
		String encodedNick = null;
		try {
			// The nick is encoded here and again by appendQueryParameter, so a space becomes +
			// here and %2B in the final URL; if encoding throws, encodedNick stays null.
			encodedNick = URLEncoder.encode(nick, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The password passes through encodePassword before the builder encodes it once more.
		Uri.Builder builder = Uri.parse("").buildUpon();
		builder.appendQueryParameter("mobile", mobile)
				.appendQueryParameter("", uname)
				.appendQueryParameter("code", code)
				.appendQueryParameter("nick", encodedNick)
				.appendQueryParameter("password", encodePassword(password));
		return NetworkRequestUtil.buildUrl(builder,
				"http://user-server.example/US_NEW/account/register_mobile");
	}

	public static String buildUpdateUserInfoUrl(String sid, String uid, String nickName, String gender,
			String address, long birthday, String description, int constellation, String regionId) {
		// Every value is encoded by the builder; for a String gender, String.valueOf only changes
		// a null, turning it into the text null, and birthday is written as a decimal long.
		Uri.Builder builder = Uri.parse("http://app-server.example/nks/mobile/UpdateUserInfo?").buildUpon();
		builder.appendQueryParameter("", sid).appendQueryParameter("uid", uid)
				.appendQueryParameter("nickName", nickName)
				.appendQueryParameter("gender", String.valueOf(gender))
				.appendQueryParameter("address", address)
				.appendQueryParameter("birthday", String.valueOf(birthday))
				.appendQueryParameter("signature", description)
				.appendQueryParameter("regionid", regionId)
				.appendQueryParameter("constellaion", String.valueOf(constellation));
		return builder.build().toString();
	}
	/**
	 * The key argument is appended exactly as given after act=check; it is neither hashed nor
	 * encoded here.
	 */
	public static String buildMatchSignCheckUrl(String sid, String uid, String key) {
		String suid = "uid=" + uid;
		String suid2 = "" + sid;
		String key2 = "" + key;
		String url = "http://app-server.example/nks/mobile/matchSign?" + suid
				+ suid2 + "&act=check" + key2;
		return url;
	}

	/**
	 * Unlike buildMatchSignCheckUrl, this method goes through Uri.Builder, so attuid, gid and
	 * uname are percent-encoded; gid is sent under the name key.
	 */
	public static String buildMatchSignUrl(String sid, String uid, String attuid,
			String gid, String uname) {
		Uri.Builder builder = Uri.parse("http://app-server.example/nks/mobile/matchSign?").buildUpon();
		builder.appendQueryParameter("", sid)
				.appendQueryParameter("uid", uid)
				.appendQueryParameter("act", "sign")
				.appendQueryParameter("", attuid)
				.appendQueryParameter("name", gid)
				.appendQueryParameter("", uname);
		return builder.build().toString();
	}

	/**
	 * The trailing & leaves the query open for text appended after it; Comp=1 is fixed.
	 */
	public static String buildUpdateHeadPicUrl() {
		return "http://app-server.example"
				+ "/nks/mobile/UpdateHeadPicKs"
				+ "?Comp=1&";
	}

	/**
	 * The regex " +" removes every run of spaces but leaves tabs and other whitespace, and a null
	 * comes back unchanged; "pop  rock" becomes "poprock".
	 */
	private static String stripSpaces(String paramString) {
		if (paramString != null)
			return paramString.replaceAll(" +", "");
		return paramString;
	}

	public static String buildChangePasswordUrl(String uid, String sid, String oldPassword, String newPassword,
			String sessionId) {
		// Both passwords go through encodePassword, the uid is also hashed with Md5Digest.md5Hex,
		// and the session id is the last value added.
		Uri.Builder builder = Uri.parse("").buildUpon().appendQueryParameter("uid", uid)
				.appendQueryParameter("", sid)
				.appendQueryParameter("", encodePassword(oldPassword))
				.appendQueryParameter("", encodePassword(newPassword))
				.appendQueryParameter("", Md5Digest.md5Hex(uid + ""))
				.appendQueryParameter("", sessionId);
		return NetworkRequestUtil.buildUrl(builder,
				"http://user-server.example/US_NEW/account/login/change_password");
	}

	/**
	 * Has the same shape as buildChangePasswordUrl but carries one password and no session id.
	 */
	public static String buildChangePasswordThirdUrl(String uid, String suid,
			String password) {
		Uri.Builder builder = Uri.parse("").buildUpon()
				.appendQueryParameter("uid", uid)
				.appendQueryParameter("", suid)
				.appendQueryParameter("", encodePassword(password))
				.appendQueryParameter("", Md5Digest.md5Hex(uid + ""));
		return NetworkRequestUtil
				.buildUrl(builder,
						"http://user-server.example/US_NEW/account/login/change_password_third");
	}

	public static String buildCancelAccountUrl(String uid, String sid) {
		Uri.Builder builder = Uri.parse("").buildUpon()
				.appendQueryParameter("uid", uid)
				.appendQueryParameter("sid", sid);
		// Both ids are encoded by the builder before NetworkRequestUtil.buildUrl combines it with
		// the endpoint.
		return NetworkRequestUtil.buildUrl(builder,
				"http://user-server.example/US_NEW/account/login/cancel_account");
	}

	public static String buildResetPasswordUrl(String mobile, String password,
			String code, String token) {
		// Only the password goes through encodePassword; mobile, code and token are encoded only
		// by the builder.
		Uri.Builder builder = Uri.parse("").buildUpon()
				.appendQueryParameter("mobile", mobile)
				.appendQueryParameter("password", encodePassword(password))
				.appendQueryParameter("code", code)
				.appendQueryParameter("", token);
		return NetworkRequestUtil.buildUrl(builder,
				"");
	}

	// URL-encodes the password, then Base64-encodes the result
	public static String encodePassword(String password) {
		// If URLEncoder throws, this initial value is what the method returns.
		String result = "";
		try {
			// A null password throws here; URL-encoding first makes the text ASCII-only, so "p@ss
			// word" becomes "p%40ss+word" and getBytes below gives the same bytes under any
			// default charset.
			result = URLEncoder.encode(password, "utf-8");
			// The Base64 step encodes the URL-encoded text, not the raw password.
			result = Base64Codec.encodeToString(result.getBytes());
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice.
			e.printStackTrace();
		}
		return result;
	}

	public static String buildUploadUserPicUrl() {
		return "http://app-server.example/nks/mobile/uploaduserpic";
	}

	public static String buildUserPicUrl(String uid) {
		// The uid is appended raw after the fixed model=s parameter.
		return "http://app-server.example/nks/mobile/userpic?model=s&uid=" + uid;
	}

	public static String buildDeleteUserPicUrl(String uid, String sid, String id) {
		Uri.Builder builder = Uri.parse("http://app-server.example/nks/mobile/deleteuserpic?").buildUpon();
		// The builder encodes sid, uid and ids; several ids in one string are sent as a single
		// value.
		builder.appendQueryParameter("", sid).appendQueryParameter("userid", uid)
				.appendQueryParameter("ids", id);
		return builder.build().toString();
	}

	public static String buildSongListUrl(String type, int stage, int nextBatchStartIndex) {

		// The type loses its spaces through stripSpaces, then stage and nextBatchStartIndex are
		// appended as decimal ints.
		return "http://music-space.example/ks/kwsing/s.list?hasmkvlrc=1&stype=songlist&r=20130526&order=hot"
				+ "&category=" + stripSpaces(type) + "" + stage + "" + nextBatchStartIndex;
	}

	public static String buildBangUrl(String type, int stage) {

		// The fixed stage=0 in the base string is separate from the stage value appended below.
		String url = "http://chart-server.example/ksong.s?version=lv1&stage=0&rn=20&r=20130526&bangid=" + stripSpaces(type);
		// The parentheses force integer addition, so stage 0 appends 1 and stage 2 appends 3;
		// without them the digits would be concatenated, giving 01 for stage 0.
		url = url + "" + (stage + 1);
		return url;
	}
	
	public static String buildArtistListUrl() {

		return "http://music-space.example/ks/kwsing/s.list?hasmkvlrc=1&stype=artistlist&category=QUANBU_ARTIST&order=hot&pn=0&rn=24&r=20130526";
	}
	
	public static String buildRecMusicUrl() {
		return "http://app-server.example/nks/mobile/GetRecMusic?pn=1&ps=20";
	}
	
	public static String buildBillBoardListUrl() {
		return "http://app-server.example/nks/mobile/GetBillBoardList";
	}
	
	public static String buildKtvFocusUrl() {
		// Uses the same endpoint as buildHomeFocusUrl; only itemKey differs.
		return "http://app-server.example/nks/mobile/GetFocus?pn=1&ps=20&itemKey=kge.ktvpic";
	}
	
	public static String buildHomeFocusUrl() {
		return "http://app-server.example/nks/mobile/GetFocus?pn=1&ps=20&itemKey=kge.homepage_pic";
	}

	public static String buildWeiboLoginUrl(String accessToken, String uid) {
		// The builder encodes the token and the second argument, which is sent under expires_in;
		// type and app_id are fixed.
		String realUrl = Uri.parse("http://login.example/US/2014/ksing/login_by_weibo.jsp?").buildUpon()
				.appendQueryParameter("access_token", accessToken).appendQueryParameter("expires_in", uid)
				.appendQueryParameter("type", "weibo").appendQueryParameter("app_id", "")
				.build().toString();
		lastUrl = realUrl;
		return lastUrl;
	}
	
	public static String buildWeiboLoginUrlForHost(String host, String accessToken, String uid) {
		// The host is joined straight to the page path; unlike buildWeiboLoginUrl, an extra thost
		// parameter is added.
		String realUrl = Uri.parse(host + "/US/2014/ksing/login_by_weibo.jsp?").buildUpon()
				.appendQueryParameter("access_token", accessToken).appendQueryParameter("expires_in", uid)
				.appendQueryParameter("type", "weibo").appendQueryParameter("app_id", "")
				.appendQueryParameter("thost", "")
				.build().toString();
		lastUrl = realUrl;
		return lastUrl;
	}

	public static String buildQqLoginUrl(String openid, String uid) {
		// The openid argument is sent as access_token and uid as expires_in, with type fixed.
		String realUrl = Uri.parse("").buildUpon()
				.appendQueryParameter("access_token", openid).appendQueryParameter("expires_in", uid)
				.appendQueryParameter("app_id", "")
				.appendQueryParameter("type", "qq").build().toString();
		lastUrl = realUrl;
		return lastUrl;
	}
	
	public static String buildQqLoginUrlForHost(String host, String openid, String uid) {
		// Has the same form as buildQqLoginUrl, but the page path is joined to the host and thost
		// is added.
		String realUrl = Uri.parse(host + "/US/2014/ksing/login_by_qq.jsp?").buildUpon()
				.appendQueryParameter("access_token", openid).appendQueryParameter("expires_in", uid)
				.appendQueryParameter("app_id", "")
				.appendQueryParameter("type", "qq")
				.appendQueryParameter("thost", "")
				.build().toString();
		lastUrl = realUrl;
		return lastUrl;
	}
	
	public static String buildNoticeCountUrl(String uid, String sid) {
		// The query is built by hand; act=count is the only part that differs from
		// buildNoticeListUrl, which shares the uid and sid prefix.
		String suid = "uid=" + uid;
		String suid2 = "" + sid;
		String act = "&act=count";
		String url = "http://app-server.example/nks/mobile/NoticeNew?" + suid
				+ suid2 + act;
		return url;
	}

	public static String buildNoticeListUrl(String uid, String sid, int nextBatchStartIndex) {
		String suid = "uid=" + uid;
		String suid2 = "" + sid;
		String act = "&act=list";
		// nextBatchStartIndex is sent under the type key.
		String type = "&type=" + nextBatchStartIndex;
		String url = "http://app-server.example/nks/mobile/NoticeNew?" + suid
				+ suid2 + act + type;
		return url;
	}
	
	public static String buildIndexWorksNewUrl(int page, int pagesize) {
		// Each IndexWorks builder stores its result in lastUrl before returning it.
		lastUrl = new StringBuilder()
				.append("http://app-server.example")
				.append("/nks/mobile/IndexWorksNew?")
				.append("page=").append(page).append("&pagesize=")
				.append(pagesize).toString();
		return lastUrl;
	}
	
	public static String buildIndexWorksXkUrl() {
		lastUrl = new StringBuilder().append("http://app-server.example")
				.append("/nks/mobile/IndexWorksXk").toString();
		return lastUrl;
	}
	
	public static String buildIndexWorksFmUrl() {
		lastUrl = new StringBuilder().append("http://app-server.example")
				.append("/nks/mobile/IndexWorksFm").toString();
		return lastUrl;
	}
	
	public static String buildIndexWorksHotUrl() {
		lastUrl = new StringBuilder().append("http://app-server.example")
				.append("/nks/mobile/IndexWorksHot").toString();
		return lastUrl;
	}
	
	public static String buildWorkBaseUrl(String mid) {
		// A null mid throws on trim; surrounding whitespace is removed, so " 42 " sends 42.
		String workid = "" + mid.trim();
		return "http://app-server.example/nks/mobile/GetWorkBase?" + workid;
	}
	
	public static String buildWorkDetailUrl(String workid) {
		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/GetWorkDetail?");
		result.append("" + workid);
		// Session parameters are added only for a logged-in user; otherwise the URL ends with the
		// work id.
		if (UserSession.isLoggedIn()) {
			result.append("&uid=" + UserSession.getUid());
			result.append("" + UserSession.getSid());
		}
		return result.toString();
	}
	
	public static String buildSendLogUrl(String workid) {
		String workid2 = "" + workid;
		// The device id is read from AppContext.deviceId at call time and appended after the fixed
		// flag=playlog.
		String deviceid = "" + AppContext.deviceId;
		String flag = "&flag=playlog";
		String url = "http://app-server.example/nks/mobile/SendLog?" + workid2 + flag
				+ deviceid;
		
		return url;
	}
	
	public static String buildWorkListUrl(String sverid, String workid, String parid, int page) {
		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/workOperate?");
		result.append("act=list");
		// A null or empty sverid falls back to the session uid, so passing "" lists the current
		// user's works.
		if(TextUtils.isEmpty(sverid)) {
			result.append("&uid=" + UserSession.getUid());
		} else {
			result.append("&uid=" + sverid);
		}
		// The session sid is appended in both cases, even when another uid was chosen.
		result.append(UserSession.getSid()+"");
		result.append("&page=" + page);
		return result.toString();
	}
	
	public static String buildTopWorkUrl(String workid) {
		String workid2 = "" + workid;
		return "http://app-server.example/nks/mobile/TopWork?" + workid2;
	}
	
	public static String buildWorkDeleteUrl(String uid, String sid, String wid) {
		String uid2 = "uid=" + uid;
		String sid2 = "" + sid;
		String wid2 = "" + wid;
		// act=del sits between the session part and the work id.
		String url = "http://app-server.example/nks/mobile/workOperate?" + uid2 + sid2
				+ "&act=del" + wid2;
		return url;
	}
	
	public static String buildWorkTransUrl(String uid, String sid, String wid,
			String msg, String from) {
		String uid2 = "uid=" + uid;
		String sid2 = "" + sid;
		String wid2 = "" + wid;
		// Only the comment text is encoded; from goes in raw under platform.
		String msg2 = "&comment=" + UrlUtils.urlEncode(msg);
		String from2 = "&platform=" + from;
		String url = "http://app-server.example/nks/mobile/workOperate?" + uid2 + sid2
				+ "&act=trans" + wid2 + msg2 + from2;
		return url;
	}
	
	public static String buildFansUrl(String sid, int page, int pagesize) {
		// The sid argument is sent under userid, and page and pagesize are decimal ints.
		String sid2 = "userid=" + sid;
		String page2 = "&page=" + page;
		String pagesize2 = "&pagesize=" + pagesize;
		String url = "http://app-server.example/nks/mobile/getfans?" + sid2 + page2
				+ pagesize2;
		return url;
	}
	
	public static String buildAttsUrl(String sid, int page, int pagesize) {
		// Has the same shape as buildFansUrl against the getatts endpoint.
		String sid2 = "userid=" + sid;
		String page2 = "&page=" + page;
		String pagesize2 = "&pagesize=" + pagesize;
		String url = "http://app-server.example/nks/mobile/getatts?" + sid2 + page2
				+ pagesize2;
		return url;
	}

	
	public static String buildPayAttUrl(String touid, String uid, String day)
	{
		String paratouid="attuid="+touid;
		String paraUid="&userid="+uid;
		String paraDay=""+day;
		// The three fragments are shared with buildPayAttExistsUrl and buildCancelAttUrl; only the
		// endpoint name differs.
		return "http://app-server.example/nks/mobile/payatt?"+paratouid+paraUid+paraDay;
	}
	
	public static String buildPayAttExistsUrl(String touid, String uid, String day)
	{
		String paratouid="attuid="+touid;
		String paraUid="&userid="+uid;
		String paraDay=""+day;
		return "http://app-server.example/nks/mobile/payattisexits?"+paratouid+paraUid+paraDay;
	}
	
	public static String buildCancelAttUrl(String touid, String uid, String day)
	{
		String paratouid="attuid="+touid;
		String paraUid="&userid="+uid;
		String paraDay=""+day;
		return "http://app-server.example/nks/mobile/cancelatt?"+paratouid+paraUid+paraDay;
	}
	
	public static String buildUserIndexInfoUrl(String wid)
	{
		// The wid argument is sent as uid.
		return "http://app-server.example/nks/mobile/userindexinfo?uid="+wid;
	}
	
	public static String buildTotalRankingUrl(String userid)
	{
		String paramuserid=""+userid;
		// The user id becomes a raw path segment after totalranking/.
		StringBuilder result = new StringBuilder("http://pay-server.example"
				+ "/ksingpay/ranking/totalranking/"+paramuserid+"");
		return result.toString();
	}
	
	public static String buildRedpackDrawCheckUrl()
	{
		// The sign is the upper-case MD5 hex of uid followed by sid and forms the last
		// hyphen-separated path segment; buildRedpackDrawUrl builds the same path with cj- instead
		// of iscj-.
		String sign=Md5Helper.md5Hex(UserSession.getUid()+UserSession.getSid()+"").toUpperCase();		
		StringBuilder result = new StringBuilder("http://pay-server.example"
				+ "/ksingpay/redpack/iscj-"+UserSession.getUid()+"-"+UserSession.getSid()+"-"+sign+"");
		return result.toString();
	}
	
	public static String buildRedpackDrawUrl()
	{
		String sign=Md5Helper.md5Hex(UserSession.getUid()+UserSession.getSid()+"").toUpperCase();		
		StringBuilder result = new StringBuilder("http://pay-server.example"
				+ "/ksingpay/redpack/cj-"+UserSession.getUid()+"-"+UserSession.getSid()+"-"+sign+"");
		return result.toString();
	}
	
	public static String buildFansMonthRankingUrl(String muid, String userid, int page, int pagesize)
	{
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/rankingfansmonth?");
		// A muid counts as absent when null or blank after trimming; the query then starts
		// directly with &userid=, as in ?&userid=5&Page=1&Pagesize=20.
		if(null!=muid&&!"".equals(muid.trim()))
		{
			sb.append("muid="+muid);
		}
		// Page and Pagesize are capitalised here, unlike the lower-case page keys used by other
		// builders.
		sb.append("&userid="+userid).append("&Page="+page).append("&Pagesize="+pagesize);
		return sb.toString();
	}
	
	public static String buildFansWeekRankingUrl(String muid, String userid, int page, int pagesize)
	{
		// Follows the same rules as buildFansMonthRankingUrl against the weekly endpoint.
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/rankingfansweek?");
		if(null!=muid&&!"".equals(muid.trim()))
		{
			sb.append("muid="+muid);
		}
		sb.append("&userid="+userid).append("&Page="+page).append("&Pagesize="+pagesize);
		return sb.toString();
	}	
	
	public static String buildRankingFmOfIndexUrl()
	{
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/RankingFMOfIndexNewOne");
		return sb.toString();
	}
	
	public static String buildCommentAddUrl(String uid, String sid, String wid, String msg) {
		String uid2 = "uid=" + uid;
		String sid2 = "" + sid;
		String work2 = "" + wid;
		// Only the content is encoded; act=add sits between the session part and the work id.
		String msg2 = "&content=" + UrlUtils.urlEncode(msg);
		String url = "http://app-server.example/nks/mobile/comment?" + uid2 + sid2
				+ "&act=add" + work2 + msg2;
		return url;
	}
	
	
	public static String buildCommentSubAddUrl(String uid, String sid, String cid, String msg) {
		String uid2 = "uid=" + uid;
		String sid2 = "" + sid;
		// The cid is sent under pid, and isnew=1 is always appended last.
		String pid = "&pid=" + cid;
		String msg2 = "&content=" + UrlUtils.urlEncode(msg);
		String url = "http://app-server.example/nks/mobile/comment?" + uid2 + sid2
				+ "&act=addsub" + pid + msg2+"&isnew=1";
		return url;
	}
	
	public static String buildCommentDeleteUrl(String uid, String sid, String cid) {
		String uid2 = "uid=" + uid;
		String sid2 = "" + sid;
		String cid2 = "" + cid;
		// act=del is appended after the comment id.
		String url = "http://app-server.example/nks/mobile/comment?" + uid2 + sid2 + cid2
				+ "&act=del";
		return url;
	}
	
	public static String buildCommentListUrl(String wid, int page, boolean isLevelLimit) {
		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/comment?");
		result.append("act=list");
		// User fields are read from UserSession.getUser() only once isLoggedIn() has passed.
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			result.append("&uid=" + user.uid);
			result.append("" + user.sid);
		}
		result.append("" + wid);
		result.append("&page=" + page);
		// levellimit=on is added only when isLevelLimit is true; false leaves the key out
		// entirely.
		if (isLevelLimit) {
			result.append("&levellimit=on");
		}
		return result.toString();
	}
	
	
	public static String buildUserGiftWgUrl(String uid,String param) {
		// Joins uid and param with a hyphen after wg-, so uid 5 and param 2 give wg-5-2.
		String publicParams = uid+"-"+param;
		String url = "http://pay-server.example"
				+ "/ksingpay/usergift/wg-"+publicParams+"";
		return url;
	}
	
	public static String buildGiftListUrl(boolean has_userin) {
		// Both variants fix pi=1 and ps=50; true adds userin=2.
		String publicParams = has_userin?"pi=1&ps=50&userin=2":"pi=1&ps=50";
		String url = "http://pay-server.example"
				+ "/ksingpay/gift/list.htm?"+publicParams;
		return url;
	}
	
	public static String buildUserGiftUrl(String userid) {
		// The user id becomes the path segment after ug- with no encoding.
		String publicParams = userid;
		String url = "http://pay-server.example"
				+ "/ksingpay/usergift/ug-"+publicParams+"";
		return url;
	}
	
	public static String buildGivingUrl(String gid,String roomid,String roombeginstartime,String uid,String sid,int type) {
		// The six values are joined by hyphens in argument order after giving-, with type written
		// as a decimal int; none is encoded, so a hyphen inside a value adds a segment.
		String params = gid+"-"+roomid+"-"+roombeginstartime+"-"+uid+"-"+sid+"-"+type+"";
		String publicParams = "giving-"+params;
		String url = "http://pay-server.example"
				+ "/ksingpay/usergift/"+publicParams;
		return url;
	}

	public static String buildGivingInRoomUrl(String gid,String roomid,String roombeginstartime,String uid,String sid,int type) {
		// The path is a format template with five %s slots and one %d slot, filled below in
		// argument order.
		String params = "givinginroom-%s-%s-%s-%s-%s-%d.htm";
		String publicParams = params;
		String url = "http://pay-server.example"
				+ "/ksingpay/usergift/"+publicParams;
		// The format fills the template, so gid 1, roomid 2, time 3, uid 4, sid ab and type 0 give
		// givinginroom-1-2-3-4-ab-0.htm.
		return String.format(Locale.getDefault(), url, gid,roomid,roombeginstartime,uid,sid,type);
	}
	
	public static String buildGiftImageUrl(int id) {
		// The int id names the image file, so id 12 ends in 12.png.
		return "http://img-cdn.example/star/ksing/gift/"+id+".png";
	}
	public static String buildGiftImageUrlByName(String name) {
		// The name is inserted raw before .png.
		return "http://img-cdn.example/star/ksing/gift/"+name+".png";
	}
	
	public static String buildVipFansRankingUrl(String muid, String userid, int ist, int ied) {
		String muid2 = "" + muid;
		String userid2 = "&userid=" + userid;
		String ist2 = "&indexstart=" + ist;
		String ied2 = "&indexend=" + ied;
		// ist and ied become indexstart and indexend; muid is the first value after the question
		// mark.
		String url = "http://app-server.example/nks/mobile/rankingvipfans?" + muid2
				+ userid2 + ist2 + ied2;
		return url;
	}
	
	public static String buildSearchUserUrl(String key) {
		User user = UserSession.getUser();

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/SearchUserInfo?");
		result.append("key=" + UrlUtils.urlEncode(key));
		// Checks the User object for null rather than calling isLoggedIn(), so session fields are
		// added whenever a user object exists.
		if (user != null) {
			result.append("&uid=" + user.uid);
			result.append("" + user.sid);
		}
		return result.toString();
	}
	
	
	
	public static String buildFamilyInfoUrl(String mid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/GetFamilyInfo?");
		result.append("" + mid);
		// Session fields follow the family id only for a logged-in user.
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			result.append("&uid=" + user.uid);
			result.append("" + user.sid);
		}
		return result.toString();
	}
	
	public static String buildFamilyActOneUrl(String actid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/FamilyActEvent?");
		result.append("" + actid);
		// act=getone comes before the optional session fields.
		result.append("&act=getone");
		if (UserSession.isLoggedIn()) {
			result.append("&uid=" + UserSession.getUid());
			result.append("" + UserSession.getSid());
		}
		return result.toString();
	}
	
	public static String buildFamilyActMarkTopUrl(String actid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/FamilyActEvent?");
		// When not logged in, the query starts with &act=marktop right after the question mark;
		// the action id is always appended last.
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			result.append("&uid=" + user.uid);
			result.append("" + user.sid);
		}
		result.append("&act=marktop").append("" + actid);
		return result.toString();
	}
	
	public static String buildFamilyActCancelTopUrl(String actid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/FamilyActEvent?");
		// Has the same order as buildFamilyActMarkTopUrl, with act=canceltop.
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			result.append("&uid=" + user.uid);
			result.append("" + user.sid);
		}
		result.append("&act=canceltop").append("" + actid);
		return result.toString();
	}
	
	public static String buildRecFamilyWorkUrl(String fid, String oper, String recmid, String rid) {
		String fid2 = "" + fid;
		String oper2 = "" + oper;
		// recmid is sent as uid; fid, oper and rid are appended raw.
		String recmid2 = "&uid=" + recmid;
		String rid2 = "" + rid;
		String url = "http://app-server.example/nks/mobile/RecFamilyWork?" + fid2 + oper2
				+ recmid2 + rid2;
		return url;
	}
	
	public static String buildFmPostCommentAddUrl(String postid, String content_info, String reply)
	{
		StringBuilder url=new StringBuilder("http://app-server.example/nks/mobile/FmPostComment?");
		url.append("act=add");
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			url.append("&uid=" + user.uid);
			url.append("" + user.sid);
		}
		url.append(""+postid);
		// Only content_info is encoded; postid and reply are appended raw, before and after it.
		url.append("&content=" + UrlUtils.urlEncode(content_info));
		url.append(""+reply);
		
		return url.toString();
	}
	
	public static String buildFamilyActListUrl(String mid, int page, int type) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/FamilyActEvent?");
		result.append("" + mid);
		result.append("&act=family");
		result.append("&page=" + page);
		// page and type are ints, and session fields, when present, come last.
		result.append("&type=" + type);
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			result.append("&uid=" + user.uid);
			result.append("" + user.sid);
		}
		return result.toString();
	}
	
	public static String buildFamilyWorkUrl(String mfid, int page, int pagesize) {
		String sfid = "" + mfid;
		String page2 = "&page=" + page;
		String pagesize2 = "&pagesize=" + pagesize;

		// The family id leads, followed by the int page and pagesize.
		String url = "http://app-server.example/nks/mobile/FamilyWork?" + sfid + page2
				+ pagesize2;
		return url;
	}
	
	public static String buildFmAchievementUrl(String mfid) {
		String sfid = "" + mfid;
		return "http://app-server.example/nks/mobile/FMAchievement?" + sfid;
	}
	
	public static String buildCheckFmNameUrl(String msgstr) {
		// The value is encoded and type=name is fixed; buildCheckFmBadgeUrl differs only in
		// type=badge.
		String msg = "value=" + UrlUtils.urlEncode(msgstr);
		return "http://app-server.example/nks/mobile/CheckFmNameBadge?" + msg + "&type=name";
	}
	
	public static String buildCheckFmBadgeUrl(String msgstr) {
		String msg = "value=" + UrlUtils.urlEncode(msgstr);
		return "http://app-server.example/nks/mobile/CheckFmNameBadge?" + msg + "&type=badge";
	}
	
	public static String buildFmUserInfoUrl(String mfid, int page, int pagesize) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/FMUserInfo?");
		result.append("" + mfid);
		result.append("&page=" + page);
		result.append("&pagesize=" + pagesize);

		// Session fields follow page and pagesize only for a logged-in user.
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			result.append("&uid=" + user.uid);
			result.append("" + user.sid);
		}
		return result.toString();
	}
	
	public static String buildFmUserGxRankingUrl(String mfid) {

		String mfid2 = "" + mfid;
		return "http://app-server.example/nks/mobile/RankingFMUserGXOfIndex?" + mfid2;
	}
	
	public static String buildSearchFmUrl(String value) {
		// The search value is encoded before it is appended.
		String value2 = "value=" + UrlUtils.urlEncode(value);
		return "http://app-server.example/nks/mobile/SearchFm?" + value2;
	}
	
	public static String buildFamilyPostUrl(String uid, String mfid, String mid, String content, boolean hasPic, long pid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/FamilyPost?");
		result.append("" + mid);
		result.append("&uid=" + uid);
		result.append("" + mfid);
		result.append("&msg=" + UrlUtils.urlEncode(content));
		// hasPic maps to haspic=1 or haspic=0, so the key is always present.
		if (hasPic) {
			result.append("&haspic=1");
		} else {
			result.append("&haspic=0");
		}
		// Only a positive pid adds size; 0 or a negative value leaves the key out.
		if(pid>0){
			result.append("&size=" + pid);
		}
		return result.toString();
	}
	
	public static String buildWorksLastRankingUrl(String datetype) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/RankingWorksOfLast?");
		// The argument is sent under the key datatype.
		result.append("datatype="+datetype);
		return result.toString();
	}
	
	public static String buildFmUserPointWeekUrl(String mfid, String mid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/RankingFMUserPointOfWeek?");
		result.append("" + mfid);
		// The mid argument is sent as uid after the family id.
		result.append("&uid=" + mid);

		return result.toString();
	}
	
	public static String buildFmUserWealthWeekUrl(String mfid, String mid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/RankingFMUserWealthOfWeek?");
		result.append("" + mfid);
		// Has the same layout as buildFmUserPointWeekUrl against the wealth endpoint.
		result.append("&uid=" + mid);

		return result.toString();
	}
	
	public static String buildFmHotLastDayUrl(String fmid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/RankingFMHotOfLastOneDay?");
		// The fmid argument is sent under mfid.
		result.append("mfid="+fmid);

		return result.toString();
	}
	
	public static String buildFmHotWeekUrl(String fmid) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/RankingFMHotOfWeek?");
		result.append("mfid="+fmid);

		return result.toString();
	}
	
	public static String buildFamilyApplyUrl(String mfid, String uid, String key) {

		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/GetFamilyApply?");
		result.append("" + mfid);
		result.append("&uid=" + uid);
		// The key argument is appended raw here, not hashed.
		result.append("" + key);
		return result.toString();
	}
	
	
	public static String buildManageAgreeUrl(String muid, String sid, String fid, String uid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String fidQuery = "" + fid;
		String uid1 = "&manageUid=" + uid;
		// The key is the upper-case MD5 hex of a fixed salt, then fid, then muid; all six ManageFm
		// builders compute it this way and differ only in the act value.
		String key = "&key=" + Md5Helper.md5Hex("YOUR_MANAGE_FAMILY_SALT" + fid + muid).toUpperCase();
		String url = "http://app-server.example/nks/mobile/ManageFm?" + suid + sidQuery
				+ fidQuery + uid1 + key + "&act=agree";
		return url;
	}
	
	public static String buildManageRefuseUrl(String muid, String sid, String fid, String uid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String fidQuery = "" + fid;
		String uid1 = "&manageUid=" + uid;
		String key = "&key=" + Md5Helper.md5Hex("YOUR_MANAGE_FAMILY_SALT" + fid + muid).toUpperCase();
		// Differs from buildManageAgreeUrl only in act=refuse.
		String url = "http://app-server.example/nks/mobile/ManageFm?" + suid + sidQuery
				+ fidQuery + uid1 + key + "&act=refuse";
		return url;
	}
	
	public static String buildFamilyActDeleteUrl(String muid, String sid, String actId) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String actIdQuery = "" + actId;
		// act=delete follows the action id.
		String url = "http://app-server.example/nks/mobile/FamilyActEvent?" + suid + sidQuery
				+ actIdQuery + "&act=delete";
		return url;
	}
	
	public static String buildManageKickUrl(String muid, String sid, String fid, String uid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String fidQuery = "" + fid;
		String uid1 = "&manageUid=" + uid;
		String key = "&key=" + Md5Helper.md5Hex("YOUR_MANAGE_FAMILY_SALT" + fid + muid).toUpperCase();
		// Same as buildManageAgreeUrl with act=kick.
		String url = "http://app-server.example/nks/mobile/ManageFm?" + suid + sidQuery
				+ fidQuery + uid1 + key + "&act=kick";
		return url;
	}
	
	
	public static String buildManageDeputyUrl(String muid, String sid, String fid, String uid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String fidQuery = "" + fid;
		String uid1 = "&manageUid=" + uid;
		String key = "&key=" + Md5Helper.md5Hex("YOUR_MANAGE_FAMILY_SALT" + fid + muid).toUpperCase();
		// Same as buildManageAgreeUrl with act=deputy.
		String url = "http://app-server.example/nks/mobile/ManageFm?" + suid + sidQuery
				+ fidQuery + uid1 + key + "&act=deputy";
		return url;
	}
	
	public static String buildManageElderUrl(String muid, String sid, String fid, String uid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String fidQuery = "" + fid;
		String uid1 = "&manageUid=" + uid;
		String key = "&key=" + Md5Helper.md5Hex("YOUR_MANAGE_FAMILY_SALT" + fid + muid).toUpperCase();
		// Same as buildManageAgreeUrl with act=elder.
		String url = "http://app-server.example/nks/mobile/ManageFm?" + suid + sidQuery
				+ fidQuery + uid1 + key + "&act=elder";
		return url;
	}
	
	
	public static String buildManageCancelUrl(String muid, String sid, String fid, String uid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String fidQuery = "" + fid;
		String uid1 = "&manageUid=" + uid;
		String key = "&key=" + Md5Helper.md5Hex("YOUR_MANAGE_FAMILY_SALT" + fid + muid).toUpperCase();
		// Same as buildManageAgreeUrl with act=cancel.
		String url = "http://app-server.example/nks/mobile/ManageFm?" + suid + sidQuery
				+ fidQuery + uid1 + key + "&act=cancel";
		return url;
	}
	
	
	public static String buildApplyAddFmUrl(String muid, String fid, String uname) {
		String suid = "uid=" + muid;
		String fidQuery = "" + fid;
		String unameQuery = "" + uname;
		// Values go in raw; the uname argument follows the family id.
		String url = "http://app-server.example/nks/mobile/ApplyAddFm?" + suid + fidQuery
				+ unameQuery;
		return url;
	}
	
	public static String buildOutFmUrl(String muid, String fid, String uname)
	{
		String suid = "uid=" + muid;
		String fidQuery = "" + fid;
		String unameQuery = "" + uname;
		// The key hashes a fixed salt, then uname, then muid; unlike the ManageFm key, it puts the
		// name rather than fid before the user.
		String key =  "&key=" + Md5Helper.md5Hex("YOUR_OUT_FAMILY_SALT" + unameQuery + muid).toUpperCase();
		String url = "http://app-server.example/nks/mobile/OutFm?" + suid + fidQuery
				+ unameQuery+key;
		return url;
	}
	
	public static String buildAfficheUrl(String mfid)
	{
		// The mfid text is appended right after the question mark as given.
		return "http://app-server.example/nks/mobile/Affiche?" + mfid;
	}
	
	public static String buildFmPostCommentListUrl(String postid, int page)
	{
		String sfid = "" + postid;
		String page2 = "&page=" + page;
		// act=list is fixed in the base; postid and page follow it.
		return "http://app-server.example/nks/mobile/FmPostComment?act=list" + sfid + page2;
	}
	
	public static String buildFmPostCommentDeleteUrl(String muid, String sid, String commentIndex)
	{
		String suid = "&uid=" + muid;
		String sidQuery = "" + sid;
		String commentQuery = "" + commentIndex;
		// act=delete is fixed in the base, so uid carries a leading &.
		String url = "http://app-server.example/nks/mobile/FmPostComment?act=delete" + suid + sidQuery
				+ commentQuery;
		return url;
	}
	
	public static String buildFmHotTotalRankingUrl(String mfid, int page)
	{
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/RankingFMHotOfTotal?");
		// A null or empty mfid is left out so the query starts with page=; both branches fix
		// pagesize at 50.
		if(!TextUtils.isEmpty(mfid))
		{
			sb.append("mfid="+mfid).append("&page="+page).append("&pagesize=50");
		}else {
			sb.append("page="+page).append("&pagesize=50");
		}
		return sb.toString();
	}
	
	public static String buildFamilyActAllUrl(String uid, String sid, String param3, String page) {
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/FamilyActEvent?");
		sb.append("uid="+uid);
		sb.append(""+sid);
		// param3 is skipped when null or empty; page is a String appended as given, and act=all
		// always comes last.
		if(!TextUtils.isEmpty(param3))
		{
			sb.append(""+param3);
		}
		sb.append("&page="+page);
		sb.append("&act=all");
		return sb.toString();
	}
	
	public static String buildRankingFmNewHourUrl(String mfid)
	{
		String sfid = "mfid=" + mfid;
		// The mfid argument is sent under the mfid key.
		return "http://app-server.example/nks/mobile/RankingFMNewOfHour?" + sfid;
	}
	
	public static String buildRecUserListUrl(int type)
	{
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/GetRecUserList?");
		// Session fields are added only when logged in; otherwise the URL ends at the question
		// mark.
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			sb.append("uid=" + user.uid);
			sb.append("" + user.sid);
		}
		return sb.toString();
	}
	
	public static String buildPayAttentionMoreUrl(String uids)
	{
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/PayAttentionMore?");
		// The uids string is sent as one raw value, so any separator between ids must already be
		// inside it.
		sb.append("attuids="+uids);
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			sb.append("&userid=" + user.uid);
			sb.append("" + user.sid);
		}
		return sb.toString();
	}
	
	public static String buildMessagePermissionUrl(String muid, String sid, String type, boolean isSet) {
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/message?");
		sb.append("uid="+muid);
		sb.append(""+sid);
		// type is sent only when setting; cancelling sends act=cancelpermission without it.
		if(isSet)
		{
		sb.append("&act=setpermission");
		sb.append("&type=" + type);
		}else
		{
		sb.append("&act=cancelpermission");
		}
		
		return sb.toString();
	}
	
	public static String buildGetPermissionUrl(String muid, String sid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		// act=getpermission follows the uid and sid fragments.
		String url = "http://app-server.example/nks/mobile/message?" + suid + sidQuery
				+ "&act=getpermission";
		return url;
	}
	
	public static String buildBlackUrl(String muid, String sid, String targetUid, boolean isAdd) {
		StringBuilder sb=new StringBuilder();
		sb.append("http://app-server.example/nks/mobile/message?");
		sb.append("uid="+muid);
		sb.append(""+sid);
		// isAdd picks addblack or cancelblack, and the target uid follows in both cases.
		if(isAdd)
		{
		sb.append("&act=addblack");
		}else
		{
		sb.append("&act=cancelblack");	
		}
		sb.append("" + targetUid);
		return sb.toString();
	}
	
	public static String buildGetBlackUrl(String muid, String sid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		// Has the same prefix as buildGetPermissionUrl with act=getblack.
		String url = "http://app-server.example/nks/mobile/message?" + suid + sidQuery
				+ "&act=getblack";
		return url;
	}
	
	public static String buildMessageListUrl(String muid, String sid) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		// Has the same prefix with act=list.
		String url = "http://app-server.example/nks/mobile/message?" + suid + sidQuery
				+ "&act=list";
		return url;
	}
	
	public static String buildMessageRegUrl(String muid, String sid, String deviceId, String token) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String deviceIdQuery = "" + deviceId;
		String token1 = "&token=" + token;
		String url = "http://app-server.example/nks/mobile/message?" + suid + sidQuery
				+ "&act=reg" + deviceIdQuery+"&source=android" + token1;
		return url;
	}
	
	public static String buildMessageSendUrl(String muid, String sid, String toUid, String nick, String content) {
		String suid = "uid=" + muid;
		String sidQuery = "" + sid;
		String toUidQuery = "" + toUid;
		// nick and content are appended as given, with no encoding in this method.
		String nickQuery = "&nick=" + nick;
		String contentQuery = "&content=" + content;
		String url = "http://app-server.example/nks/mobile/message?" + suid + sidQuery
				+ "&act=send" + toUidQuery+nickQuery+contentQuery+"&source=android" ;
		return url;
	}
	public static String buildActEventListUrl(String timeline, String sex) {
		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/ActEvent?");
		result.append("act=list");
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			result.append("&uid=" + user.uid);
			result.append("" + user.sid);
		}
		// timeline and sex are appended raw after the optional session fields.
		result.append("&timeline=" + timeline);
		result.append("&gender=" + sex);
		return result.toString();
	}
	
	public static String buildTaskListUrl(String uid, String sid, int type) {
		String sidQuery = "" + sid;
		String uidQuery = "&uid=" + uid;
		// type is an int written as a decimal.
		String type1 = "" + type+"";
		String url = "http://app-server.example/nks/mobile/GetTaskList?" + sidQuery + uidQuery
				+ type1;
		return url;
	}
	
	public static String buildCreateFamilyUrl(String uid, String sid, String name,
									String badge, String intro, String unused, String username, String qq, String phone) {
		String sidQuery = "" + sid;
		String uidQuery = "&uid=" + uid;
		// Every free-text field passes through UrlUtils.urlEncode, while sid and uid are raw.
		String nameQuery = "&name=" + UrlUtils.urlEncode(name);
		String badgeQuery = "&badge=" + UrlUtils.urlEncode(badge);
		String introQuery = "&intro=" + UrlUtils.urlEncode(intro);
		String usernameQuery = "&username=" + UrlUtils.urlEncode(username);
		String qqQuery = "" + UrlUtils.urlEncode(qq);
		String phoneQuery = "&phone=" + UrlUtils.urlEncode(phone);
		String url = "http://app-server.example/nks/mobile/CreateFamily?" + sidQuery + uidQuery
				+ nameQuery + badgeQuery + introQuery + usernameQuery + qqQuery + phoneQuery;
		return url;
	}
	
	public static String buildCreateFamilyCheckUrl(String uid) {
		// The uid parameter is reused to hold its own query fragment.
		uid = "uid=" + uid;
		return "http://app-server.example/nks/mobile/CreateFamily?" + uid + "&act=check";
	}

	public static String buildUpdateFmInfoUrl(String uid, String param1, String fid,
									String name, String intro) {
		// The second argument is copied into sidQuery before param1 is reused for the uid
		// fragment; swapping these two lines would send the uid fragment twice.
		String sidQuery = "" + param1;
		param1 = "&uid=" + uid;
		fid = "" + fid;
		name = "&name=" + UrlUtils.urlEncode(name);
		intro = "&intro=" + UrlUtils.urlEncode(intro);
		// fid has already been through the "" + fid step, so a null fid is hashed as the text
		// null; the key covers a fixed salt, fid and uid in that order.
		String key =  "&key=" + Md5Helper.md5Hex("YOUR_FAMILY_SALT" + fid + uid).toUpperCase();
		String url = "http://app-server.example/nks/mobile/UpdateFmInfo?" + sidQuery + param1
				+ fid + name + intro + key;
		return url;
	}
	
	public static String buildTaskListByTypeUrl(int type) {
		String type1 = "" + type+"";
		// The int type is the whole query after the question mark.
		return "http://app-server.example/nks/mobile/GetTaskList?" + type1;
	}
	
	public static String buildCompleteGetCoinUrl(String params1, String param1, String param2) {
		// params2 copies the second argument before param1 is overwritten with the uid fragment,
		// and the key uses that copy.
		String params2 = "" + param1;
		param1 = "&uid=" + params1;
		param2 = "" + param2;
		// The key is the upper-case MD5 hex of the three values joined with nothing between them,
		// so 5, ab and 9 hash "5ab9".
		String key =  "&key=" + Md5Helper.md5Hex(params1 + "" + params2 + param2).toUpperCase();
		String url = "http://app-server.example/nks/mobile/CompleteGetCoin?" + params2 + param1
				+ param2 + key;
		return url;
	}
	
	public static String buildGameListUrl(String status) {
		// type=test is fixed after the status.
		String query = "status=" + status + "&type=test";
		return "http://app-server.example/nks/mobile/GetGameList?" + query;
	}
	
	public static String buildGetCidUrl(String params1, String param1, String param2,
									String param3, String param4) {
		// Each argument is rewritten into its own fragment in place, and the fragments are
		// concatenated in argument order.
		params1 = "userid=" + params1;
		param1 = "" + param1;
		param2 = "&pmid=" + param2;
		param3 = "" + param3;
		param4 = "&rmbnubs=" + param4;
		String url = "http://pay-server.example/ksingpay/pay/getcid.htm?" + params1 + param1
				+ param2 + param3 + param4;
		return url;
	}
	
	public static String buildMobilePayUrl(String paramCustID,
			String paramUserID, String paramUnionKey, String paramUnionSession,
			String paramAmount, String paramNum) {
		String payUrl = "https://payment.example/pay/ksing/mobile?";
		// Every value is encoded and payType is fixed at 102; paramNum goes to cash, paramUnionKey
		// to sessionId and paramUnionSession to userName.
		Uri.Builder builder = Uri.parse(payUrl).buildUpon();
		builder.appendQueryParameter("service", "ksing")
				.appendQueryParameter("payType", "102")
				.appendQueryParameter("cash", paramNum)
				.appendQueryParameter("", paramAmount)
				.appendQueryParameter("customerid", paramCustID)
				.appendQueryParameter("userId", paramUserID)
				.appendQueryParameter("sessionId", paramUnionKey)
				.appendQueryParameter("userName", paramUnionSession);
		lastUrl = builder.build().toString();
		return lastUrl;
	}
	
	public static String buildMobilePayUrlForUser(String order_type, String order_money,
								String customerid, User user) {
		String realUrl = null;
		// A null user builds nothing: null is returned and lastUrl keeps its previous value.
		if(user != null) {
			String payUrl = "https://payment.example/pay/ksing/mobile?";
			Uri.Builder builder = Uri.parse(payUrl).buildUpon();
			builder.appendQueryParameter("service", "ksing")
					.appendQueryParameter("payType", order_type)
					.appendQueryParameter("cash", order_money)
					.appendQueryParameter("", order_money)
					.appendQueryParameter("customerid", customerid)
					.appendQueryParameter("userId", user.uid)
					.appendQueryParameter("sessionId", user.sid)
					.appendQueryParameter("userName", user.uname);
			realUrl = builder.build().toString();
			lastUrl = realUrl;
		}
		return realUrl;
	}
	
	public static String buildKbbbExchangeUrl(String params1, String param1, String param2) {
		// The three arguments are joined with hyphens after the cgekbbybk- prefix.
		String params2 = "cgekbbybk-" + params1 + "-" + param1 + "-" + param2 + "";
		String url = "http://pay-server.example/ksingpay/acont/" + params2;
		return url;
	}
	
	public static String buildCanuseKbbkUrl(String params1, String param1) {
		// The two arguments are joined with hyphens after canusekbbk-.
		String params2 = "canusekbbk-" + params1 + "-" + param1 + "";
		String url = "http://pay-server.example/ksingpay/acont/" + params2;
		return url;
	}
	
	public static String buildWealthRankingUrl()
	{
		// The ranking URL is fixed, with state=4 in its query.
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/wealth/index.htm?state=4");
		return sb.toString();
	}
	
	public static String buildPointRankingUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/point/index.htm?state=4");
		return sb.toString();
	}
	
	public static String buildWorksIndexRankingUrl()
	{
		StringBuilder sb=new StringBuilder("http://app-server.example/nks/mobile/RankingWorksOfIndex?state=1");
		return sb.toString();
	}
	
	public static String buildWealthLastWeekUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/wealth/lastweek.htm");
		return sb.toString();
	}
	
	public static String buildWealthLastDayUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/wealth/lastday.htm");
		return sb.toString();
	}
	
	public static String buildWealthLastMonthUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/wealth/lastmonth.htm");
		return sb.toString();
	}
	public static String buildWealthTotalUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/wealth/total.htm");
		return sb.toString();
	}
	
	
	public static String buildPointLastWeekUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/point/lastweek.htm");
		return sb.toString();
	}
	
	public static String buildPointLastDayUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/point/lastday.htm");
		return sb.toString();
	}
	
	public static String buildPointLastMonthUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/point/lastmonth.htm");
		return sb.toString();
	}
	
	public static String buildPointTotalUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/point/total.htm");
		return sb.toString();
	}
	public static String buildReportUrl(String type, String id, String uid, String content)
	{
		StringBuilder result=new StringBuilder("http://app-server.example/nks/mobile/Report?");
		// A null or empty type still sends the type key, with an empty value.
		if(TextUtils.isEmpty(type))
		{
			result.append("type="+"");
		}else
		{
			result.append("type="+type);
		}
		
		// id and uid are skipped only when null; any other string, even an empty one, is appended
		// as is.
		if (id != null) {
			result.append(""+ id);
		}

		if (uid != null) {
			result.append(""+ uid);
		}

		// content is encoded and left out when null or empty.
		if (!TextUtils.isEmpty(content)) {
			result.append("&content=" + UrlUtils.urlEncode(content));
		}
		return result.toString();
	}
	public static String asText(String kid) {
		// Concatenation turns a null kid into the text null.
		String url = "" + kid;
		return url;
	}

	public static String buildUploadWorkAudioUrl(String url) {
		// The url argument is sent raw as the step value after type=audio.
		url = "http://app-server.example/nks/mobile/UploadWork?"
				+ "type=" + "audio" + "&step=" + url;
		return url;
	}

	public static String buildUserPercentUrl(String id, String score) {
		String sid = "";
		String uid = "";
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			uid = user.uid;
			sid = user.sid;
		}
		// The %s slots write null as null; when not logged in, uid and sid keep their initial
		// values, so the URL ends with uid=&sid=.
		String result = String.format(
				"http://score-server.example/kge/mobile/UserPercent?rid=%s&score=%s&uid=%s&sid=%s",
				id, score, uid, sid);
		return result;
	}

	public static String buildUserLbsLocateUrl(String uid, String siteid, String lat, String lon) {
		StringBuilder result = new StringBuilder("http://app-server.example/nks/mobile/UserLbs?");
		result.append("act=locate");
		// siteid and uid are added only when both are non-empty; lat and lon are always appended
		// raw.
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(siteid)) {
			result.append("" + siteid);
			result.append("&uid=" + uid);
		}
		result.append("&lat=" + lat);
		result.append("&lon=" + lon);
		return result.toString();
	}

	public static String buildUserLbsListUrl(String uid, String siteid, String lat, String lon, String page, boolean isOtherFrag) {
		StringBuilder result = new StringBuilder("http://app-server.example/nks/mobile/UserLbs?");
		result.append("act=list");
		// isOtherFrag alone decides whether siteid and uid are added; their values are not
		// checked.
		if (isOtherFrag) {
			result.append("" + siteid);
			result.append("&uid=" + uid);
		}
		result.append("&lat=" + lat);
		result.append("&lon=" + lon);
		result.append("&page=" + page);
		return result.toString();
	}

	public static String buildWorkLbsListUrl(String uid, String wid, String lat, String lon, String time) {
		String uid1 = "" + wid;
		String suid = "&uid=" + uid;
		String lat1 = "&lat=" + lat;
		String lon1 = "&lon=" + lon;
		// The time argument is sent under page.
		String act = "&page=" + time;
		String url = "http://app-server.example/nks/mobile/WorkLbs?" + uid1 + suid
				+ "&act=list" + lat1 + lon1 + act;
		return url;
	}

	public static String buildWorkLbsLocateUrl(String uid, String sid, String lat, String lon, String wid) {
		StringBuilder result = new StringBuilder("http://app-server.example"
				+ "/nks/mobile/WorkLbs?");
		result.append("" + sid);
		result.append("&uid=" + uid);
		result.append("&act=locate");
		// coordinates are only sent when both are numeric and non-zero
		if(LevelUtil.isDecimal(lat) && LevelUtil.isDecimal(lon)) {
			// Double.parseDouble runs only after both strings pass LevelUtil.isDecimal; if either
			// coordinate is zero, such as lat 0.0, both are left out.
			if(Double.parseDouble(lat) != 0 && Double.parseDouble(lon) != 0) {
				result.append("&lat=" + lat);
				result.append("&lon=" + lon);
			}
		}
		result.append("" + wid);
		return result.toString();
	}
	
	public static String buildArtistPicUrl(String artistName, String dep,	float width, float height) {
		String url = null;
		String user = "user=" + UserSession.getUid();
		String macid = "&openudid=" + UserSession.getSid();
		// The device id is encoded; the session uid goes under user and the session sid under
		// openudid.
		String wid = "&uuid=" + UrlUtils.urlEncode(AppContext.deviceId);
		String level = "&name=" + UrlUtils.urlEncode(artistName);
		String mail = "" + dep;
		// String.valueOf(float) always writes a decimal point, so width 100 is sent as 100.0, and
		// very large values switch to exponent form such as 1.0E7.
		String rmbnbu = "&width=" + String.valueOf(width);
		String sig = "&height=" + String.valueOf(height);
		url = "http://artist-pic.example/pic.web?" + user + "&devm=020000000000"
			+ macid
			+ wid
			+ "&prod=kwsing_ar_2.5.0.0&source=android&type=big_artist_pic&pictype=url&corp=kwsing&content=list"
			+
					level+ mail
					+ rmbnbu + sig;
		
		return url;
	}
	
	// Signs live-room requests: upper-case MD5 of timestamp, user, device, session, room and app key
	private static String buildRoomToken(String timestamp, String mid, String sid, String mposition)
	{
		String token = null;
		// The digest input is timestamp, mid, device id, sid, mposition and app key concatenated;
		// callers fill those slots with different values, so the argument order at each call site
		// decides the hash.
		token = Md5Helper.md5Hex(timestamp + mid+ AppContext.deviceId +sid+mposition+AppConfig.appKey).toUpperCase();
		return token;
	}
	
	public static String buildEnterRoomUrl(String id, String position, String sid,String lockpwd)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
								+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
		// The request id is taken once and used both in the query and in the token, so the two
		// stay equal.
		String timestamp = AppConfig.nextRequestId();
		sb.append("&cmd=enterroom");
		sb.append("&uid=" + sid);
		sb.append("" +lockpwd);
		sb.append("" + timestamp);
		sb.append("&mac="+AppContext.deviceId);
		// Here the sid argument fills the mid slot, lockpwd the sid slot and id the mposition
		// slot; the extra toUpperCase leaves the upper-case token unchanged.
		sb.append("&token="+ buildRoomToken(timestamp,sid,lockpwd,id).toUpperCase());
		sb.append("" + id);
		sb.append(""+position);

		url = sb.toString();
		return url;
	}
	
	public static String buildCreateRoomUrl(String roomName,String logo,String extra,String msg,String micTime)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		String timestamp = AppConfig.nextRequestId();
		sb.append("&cmd=createroom");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		// Room name and message are encoded; logo and micTime go in raw.
		sb.append("&name=" + UrlUtils.urlEncode(roomName));
		sb.append("&logo=" + logo);
		sb.append("&msg=" + UrlUtils.urlEncode(msg));
		sb.append("&mictime=" + micTime);
		sb.append("" +timestamp);
		sb.append("&mac="+AppContext.deviceId);

		url = sb.toString();
		return url;
	}
	
	public static String buildGetRoomUserUrl(String roomId, String sid, String mposition)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=getroomuser");
		sb.append("&uid=" + sid);
		sb.append("" +mposition);
		sb.append("" +roomId);
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		// The same request id appended just above feeds the token, whose slots are sid, mposition
		// and roomId.
		sb.append("&token="+buildRoomToken(timestamp,sid,mposition,roomId));

		url = sb.toString();
			return url;
	}
	
	public static String buildRoomOptypeUrl(String mposition, String sid, String roomid,String opType)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("");
		sb.append("&uid=" + sid);
		sb.append("" +roomid);
		sb.append("" +mposition);
		sb.append("&optype=" + opType);
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		// Token slots are sid, roomid and mposition, an order that differs from
		// buildGetRoomUserUrl.
		sb.append("&token="+buildRoomToken(timestamp,sid,roomid,mposition));

		url = sb.toString();
		return url;
	}
	
	public static String buildFavRoomListUrl()
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		// Only the command and the session uid and sid are sent; no request id is taken.
		sb.append("&cmd=getfavroomlist");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());

		url = sb.toString();
		return url;
	}
	
	public static String buildSearchRoomUrl(String keyword)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=searchroom");
		// The keyword is encoded and placed before the session fields.
		sb.append("" +UrlUtils.urlEncode(keyword));
		sb.append("&uid="+UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append("");
		sb.append("");

		url = sb.toString();
		return url;
	}
	
	public static String buildExitRoomUrl(String id, String uid, String sid)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=exitroom");
		sb.append("&uid=" + uid);
		sb.append("" +sid);
		sb.append("" + id);
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		// Token slots are uid, sid and room id.
		sb.append("&token="+buildRoomToken(timestamp,uid,sid,id));

		url = sb.toString();
		return url;
	}
	
	public static String buildOpRoomUserRoleUrl(String id, String targetUid, String opType,String uid,String sid)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=oproomuserrole");
		sb.append("&uid=" + uid);
		sb.append("" +sid);
		sb.append("" + id);
		sb.append("" + targetUid);
		sb.append("&optype="+opType);
		// The role is read from AppConfig.userRole at call time.
		sb.append("&role="+AppConfig.userRole);
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		sb.append("&token="+buildRoomToken(timestamp,uid,sid,id));

		url = sb.toString();
		return url;
	}
	
	public static String buildLiveSigUrl(String id, String position, String uid,String sid,String optype)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=getlivesig");
		sb.append("&uid=" + uid);
		sb.append("" +sid);
		sb.append("" + id);
		sb.append("" + position);
		sb.append("&optype="+optype);
		// Here the request id is appended before the device id; the token slots are uid, sid and
		// room id.
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		sb.append("&mac="+AppContext.deviceId);
		sb.append("&token="+buildRoomToken(timestamp,uid,sid,id));
		url = sb.toString();
		return url;
	}
	
	public static String buildUpdateRoomInfoUrl(String roomId, String uid, String sid,String roomName,String logo, String msg, int micTime)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=updateroominfo");
		sb.append("&uid=" +UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append(""+roomId);
		sb.append("&mictime=" + micTime);
		sb.append("&name=" + UrlUtils.urlEncode(roomName));
		sb.append("&logo=" + logo);
		sb.append("&msg=" + UrlUtils.urlEncode(msg));
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		// Both the query and the token read the uid and sid from UserSession; micTime is an int,
		// and name and msg are encoded.
		sb.append("&token="+buildRoomToken(timestamp,UserSession.getUid(),UserSession.getSid(),roomId));
		url = sb.toString();
		return url;
	}
	
	public static String buildRoomInfoUrl(String id, String uid, String sid)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=getroominfo");
		// No request id or token is added; the room id comes before the uid.
		sb.append("" +id);
		sb.append("&uid=" + uid);
		sb.append("" +sid);
		url = sb.toString();
		return url;
	}
	
	public static String buildAnonyUserUrl()
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		// Only the fixed command follows the shared prefix.
		sb.append("&cmd=getanonyuser");
		url = sb.toString();
		return url;
	}

	public static String buildMyInfoUrl() {
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
		sb.append("&cmd=getmyinfo");
		// Session uid and sid are read at call time.
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		url = sb.toString();
		return url;
	}

	public static String buildHeartbeatUrl(String id, String chatid, String uid,String sid)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=heartbeat");
		sb.append("&uid=" + uid);
		sb.append("" +sid);
		sb.append("" + id);
		// chatid is raw; the token slots are uid, sid and room id.
		sb.append("&chatid=" + chatid);
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		sb.append("&token="+buildRoomToken(timestamp,uid,sid,id));
		url = sb.toString();
		return url;
	}
	
	public static String buildKickRoomUrl(String id,String uid)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=kickroom");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append("" + id);
		// The session user is the actor, and the uid argument follows the room id.
		sb.append("" + uid);
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		sb.append("&token="+buildRoomToken(timestamp,UserSession.getUid(),UserSession.getSid(),id));
		url = sb.toString();
		return url;
	}
	
	
	public static String buildKickMicUrl(String id, String uid, String idx)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		String timestamp = AppConfig.nextRequestId();
		sb.append("&cmd=kickmic");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append("" +id);
		sb.append("" +uid);
		sb.append("" +timestamp);
		sb.append("&idx="+idx);
		sb.append("&mac="+AppContext.deviceId);
		// The request id comes before idx; the token uses the session uid, the session sid and the
		// room id.
		sb.append("&token="+buildRoomToken(timestamp,UserSession.getUid(),UserSession.getSid(),id).toUpperCase());

		url = sb.toString();
		return url;
	}
	
	public static String buildOpRoomUserChatUrl(String id,String sid,String opType)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=oproomuserchat");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append("" + id);
		sb.append("" + sid);
		// opType is raw, and the token is built from session values.
		sb.append("&optype=" +opType);
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		sb.append("&token="+buildRoomToken(timestamp,UserSession.getUid(),UserSession.getSid(),id));
		url = sb.toString();
		return url;
	}
	
	public static String buildMicListUrl(String from, String uid, String macid)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=getmiclist");
		sb.append("&uid=" + uid);
		sb.append("" +macid);
		sb.append("" +from);
		sb.append("&mac="+AppContext.deviceId);
		String timestamp = AppConfig.nextRequestId();
		sb.append(""+timestamp);
		// Token slots are uid, macid and from.
		sb.append("&token="+buildRoomToken(timestamp,uid,macid,from));
		url = sb.toString();
		return url;
	}
	
	public static String buildUpdateMicListUrl(String mid, String source, String optype, String extrasrc)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		String timestamp = AppConfig.nextRequestId();
		sb.append("&cmd=updatemiclist");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append("" +mid);
		sb.append("" +source);
		sb.append("" +timestamp);
		sb.append("&optype="+optype);
		// extrasrc is sent under idx, and the token's last slot is mid.
		sb.append("&idx="+extrasrc);
		sb.append("&mac="+AppContext.deviceId);
		sb.append("&token="+buildRoomToken(timestamp,UserSession.getUid(),UserSession.getSid(),mid).toUpperCase());

		url = sb.toString();
		return url;
	}
	
	public static String buildOpMicUrl(String roomId, String songId,  String songName, String opType, String extrasrc)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		String timestamp = AppConfig.nextRequestId();
		sb.append("&cmd=opmic");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append("" + roomId);
		sb.append("&songid=" + songId);
		sb.append("&songname=" + UrlUtils.urlEncode(songName));
		sb.append("" +timestamp);
		// opType must be non-null since equals is called on it; only opType "2" adds idx from
		// extrasrc.
		if(opType.equals("2"))
			sb.append("&idx=" +extrasrc);
		sb.append("&optype="+opType);
		sb.append("&mac="+AppContext.deviceId);
		sb.append("&token="+buildRoomToken(timestamp,UserSession.getUid(),UserSession.getSid(),roomId).toUpperCase());

		url = sb.toString();
		return url;
	}
	
	public static String buildUpdateMicInfoUrl(String from, String opType, String infosrc)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		String timestamp = AppConfig.nextRequestId();
		sb.append("&cmd=updatemicinfo");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append("" +from);
		sb.append("" +timestamp);
		sb.append("&optype="+opType);
		// infosrc is sent under idx; the token's last slot is from.
		sb.append("&idx="+infosrc);
		sb.append("&mac="+AppContext.deviceId);
		sb.append("&token="+buildRoomToken(timestamp,UserSession.getUid(),UserSession.getSid(),from).toUpperCase());

		url = sb.toString();
		return url;
	}
	
	public static String buildRoomCmdUrl(String cmd,String from,String uidsrc,int micTime)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		String timestamp = AppConfig.nextRequestId();
		// The cmd argument chooses the live-room command.
		sb.append("&cmd="+cmd);
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		sb.append("" +from);
		sb.append("" +timestamp);
		// A negative micTime such as -1 leaves mictime out, while 0 is still sent.
		if(micTime>=0)
			sb.append("&mictime=" +micTime);
		sb.append("&idx="+uidsrc);
		sb.append("&mac="+AppContext.deviceId);
		sb.append("&token="+buildRoomToken(timestamp,UserSession.getUid(),UserSession.getSid(),from).toUpperCase());

		url = sb.toString();
		return url;
	}
	
	public static String buildFeedBackUrl(String sid,String uid,String from,String uidsrc,String macid)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://app-server.example/nks/mobile/FeedBackNew?");
		sb.append("" +sid);
		sb.append("&uid=" + uid);
		sb.append("" +from);
		// The key hashes uid, from and sid in that order; uidsrc goes under type, macid goes raw
		// as content, and sort is fixed at 2.
		sb.append("&key=" + Md5Helper.md5Hex(uid+from+sid+"").toUpperCase());
		sb.append("&type=" + uidsrc);
		sb.append("&sort=2");
		sb.append("&content="+macid);
		url = sb.toString();
		return url;
	}
	
	public static String buildUploadPicUrl(String uid, String sid)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://app-server.example/nks/mobile/UploadPic?");
		sb.append("" +sid);
		sb.append("&uid=" + uid);
		// The key hashes uid then sid, the same order as the family-message key.
		sb.append("&key=" + Md5Helper.md5Hex(""+uid+sid).toUpperCase());

		url = sb.toString();
		return url;
	}
	
	public static String buildTopRoomListUrl()
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://live-server.example"
				+"/kwsinger.s?src=kwsing_and&ver="+AppContext.versionName+"&callback=");
				
		sb.append("&cmd=gettoproomlist");
		sb.append("&uid=" + UserSession.getUid());
		sb.append("" +UserSession.getSid());
		// The count is fixed at 5.
		sb.append("&cnt=5");
		url = sb.toString();
		return url;
	}
	
	public static String buildIndexWorksByRegionUrl(String regionId, String extrasrc)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://app-server.example"
				+"/nks/mobile/IndexWorksOfNewByRegion?");
		// regionId and extrasrc go in raw, each with a leading &.
		sb.append("&regionid=" + regionId);
		sb.append("&type=" +extrasrc);
		url = sb.toString();
		return url;
	}
	
	public static String buildSuperstarRankingUrl()
	{
		StringBuilder sb=new StringBuilder("http://pay-server.example/ksingpay/ranking/superstar/1/100.htm");
		return sb.toString();
	}
	
	public static String buildUpdateUserRegionUrl(String uid, String sid, String regionId)
	{
		String url = null;
		StringBuilder sb = new StringBuilder("http://app-server.example"
				+"/nks/mobile/UpdateUserInfoOFRegion?");
		sb.append("uid=" + uid);
		sb.append("" +sid);
		// regionId follows the uid and sid fragments raw.
		sb.append("&regionid=" + regionId);
		url = sb.toString();
		return url;
	}
	
	public static String buildAfficheListUrl()
	{
		StringBuilder sb=new StringBuilder("http://app-server.example/nks/mobile/AfficheList");
		return sb.toString();
	}
}
