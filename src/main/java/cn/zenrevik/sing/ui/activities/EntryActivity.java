/*
 * Starts the app behind a splash screen. onCreate fires the picture, sign-in and location requests
 * and schedules startup two seconds later. The replies come back through handleResponse,
 * handleCity, uploadLocation and reportFailure. startup records the first activation and hands off
 * through openNext, which forwards any extras and finishes this screen. When a main screen already
 * exists, onCreate skips all of this.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.context.Persistence;
import cn.zenrevik.sing.parser.UserParser;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.LogUtils;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ProvinceLoader;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * The launcher. It shows the day's splash picture for two seconds while it fetches the pictures
 * of today and tomorrow, signs the saved account in again and reports the location; then it opens
 * GuideActivity on the first run, else MainActivity, passing a notification's extras on.
 */
public class EntryActivity extends BaseActivity {

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ImageLoadingListener imageListener = new EntryImageLoadListener(this);
	String nowPicUrl;
	String tomPicUrl;
	/** True until the first fetched picture is saved, which first clears the older ones. */
	boolean clearCacheFlag = true;
	boolean locationReady;
	/** Failed location uploads so far, shared by every RetryCallback. */
	int retryCount;
	/** The sign-in request without the account's password, for the failure log. */
	String requestUrl;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A notification tapped while the app runs goes straight to the open main screen.
		if (getApp().hasMainActivity()) {
			// The return skips the layout, the requests and the delayed startup entirely.
			openNext(MainActivity.class);
			return;
		}
		setContentView(R.layout.activity_entry);
		showSplash();
		// The listener is registered before updateOnlineConfig so that it sees the fetched values.
		MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(this));
		MobclickAgent.updateOnlineConfig(this);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
		NetworkRequestUtil.getAsync(KsingUrls.buildLoadImgUrl("android"), this, new EntryBannerCallback(this));
		signIn();
		new LocationUtil(this, new EntryLocationListener(this));
		// startup runs after 2000 ms whether or not the requests have returned.
		handler.postDelayed(new StartupRunnable(this), 2000);
	}

	/**
	 * Shows today's saved picture, if any, and deletes those of other days.
	 */
	private void showSplash() {
		File dir = new File(StoragePaths.getPath(PathConfig.entryPicKey));
		// Pictures are named by date plus ".jpg"; today's is shown and tomorrow's is kept for the
		// next launch.
		String today = TimeUtils.getCurrentDate() + ".jpg";
		File[] files = dir.listFiles();
		// listFiles returns null when the folder is missing, which ends the loop at once.
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (name.equals(today)) {
				((ImageView) findViewById(R.id.entry_pic)).setImageBitmap(BitmapFactory.decodeFile(files[i].getPath()));
			} else if (!name.equals(TimeUtils.getTomorrowDate() + ".jpg")) {
				// Deletion runs on the shared AsyncTask pool, so the UI thread does not wait on
				// the disk.
				AsyncTask.THREAD_POOL_EXECUTOR.execute(new FileDeleteTask(this, files[i]));
			}
		}
	}

	/**
	 * Signs the saved own account in again, so that a session the server dropped ends here.
	 */
	private void signIn() {
		Persistence persistence = Config.getPersistence();
		// Only an own account (source 1) with a saved user name is signed in again.
		if (!UserSession.isLoggedIn() || UserSession.getUser().source != 1
				|| TextUtils.isEmpty(persistence.lastUname)) {
			return;
		}
		// Only the first non-empty host is tried.
		for (String host : KsingUrls.serverHosts) {
			if (!TextUtils.isEmpty(host)) {
				requestUrl = KsingUrls.buildLoginPageUrl(host, persistence.lastUname, "");
				NetworkRequestUtil.getAsync(KsingUrls.buildLoginPageUrl(host, persistence.lastUname, persistence.lastPwd),
						this, new EntryRequestCallback(this));
				return;
			}
		}
	}

	final void handleResponse(String content) {
		// Success means a JSON object whose result is "succ"; anything else, including a body that
		// is not JSON, signs the user out.
		if (UrlUtils.isJsonObject(content) && "succ".equals(JSON.parseObject(content).getString("result"))) {
			Persistence persistence = Config.getPersistence();
			User user = new UserParser().parse(content);
			// Setting source to 1 keeps the account eligible for this sign-in at the next launch.
			user.source = 1;
			UserSession.loginWithCredentials(user, persistence.lastUname, persistence.lastPwd);
		} else {
			reportFailure(requestUrl, "1", content);
			UserSession.logout();
		}
	}

	final void reportFailure(String url, String code, String content) {
		// The log line is the signed URL, then "@", then the code and the raw reply run together.
		LogUtils.sendLog(this, NetworkRequestUtil.signParams(url) + "@" + code + content, null);
	}

	static void uploadLocation(EntryActivity activity, String latitude, String longitude) {
		if (UserSession.isLoggedIn()) {
			// Sent only when signed in; RetryCallback is given the coordinates and the activity,
			// whose retryCount it shares.
			NetworkRequestUtil.getAsync(KsingUrls.buildUserLbsLocateUrl(UserSession.getUid(), UserSession.getSid(),
					latitude, longitude), activity, new RetryCallback(activity, latitude, longitude));
		}
	}

	/**
	 * A signed-in user without a province (empty or "0") gets the located one.
	 */
	final void handleCity(String province) {
		User user = UserSession.getUser();
		if (user == null || TextUtils.isEmpty(province)
				|| !(TextUtils.isEmpty(user.provinceID) || "0".equals(user.provinceID))) {
			return;
		}
		// A province name with no match in the loaded list changes nothing.
		Province p = ProvinceLoader.findProvince(ProvinceLoader.loadProvinces(), province);
		if (p != null) {
			NetworkRequestUtil.getAsync(KsingUrls.buildUpdateUserRegionUrl(user.uid, user.sid, p.getId()), this,
					new ProvinceSaveCallback(this, user, p));
		}
	}

	/**
	 * Leaves the splash: the guide on the first run, else the main screen.
	 */
	final void startup() {
		// The user may have left during the two-second wait; in that case nothing opens.
		if (isFinishing()) {
			return;
		}
		AppConfig.firstRun = !SharedPrefs.getBoolean("has_activated");
		if (AppConfig.firstRun) {
			// commit writes synchronously, so the flag is saved before the next screen starts.
			SharedPrefs.putBoolean2("has_activated", true).commit();
		}
		openNext(AppConfig.firstRun ? GuideActivity.class : MainActivity.class);
	}

	private void openNext(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		// A notification's extras are copied so that the next screen can act on them.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		// If the target already runs in the task, the screens above it close and it receives this
		// intent through onNewIntent instead of being created again.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// Finishing keeps the back key from returning to the splash.
		finish();
	}
}
