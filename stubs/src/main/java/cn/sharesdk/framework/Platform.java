// Stand-in for ShareSDK's Platform: no sign-in service; authorize() signs in as the user that the
// system properties sharesdk.<name>.userId (.userName, .token, .expiresIn) give, or cancels.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.token != null;
	}

	/** The stand-in share service is always there, so its "client" is too. */
	public boolean isClientValid() {
		// Always true in this stub, unlike ShareSDK, which reports whether the platform's client
		// app is installed.
		return true;
	}

	public void removeAccount() {
		db.token = null;
		db.expiresIn = 0;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** No client app here: sign-in goes the same way with or without SSO. */
	public void SSOSetting(boolean disable) {
	}

	/** Answers on a worker thread, as the service does: onComplete (action 1) or onCancel. */
	public void authorize() {
		final PlatformActionListener l = listener;
		new Thread(() -> {
			String p = "sharesdk." + name + ".";
			String id = System.getProperty(p + "userId");
			if (id == null) {
				if (l != null) l.onCancel(this, 1);
				return;
			}
			db.expiresIn = Long.getLong(p + "expiresIn", 0);
			db.token = System.getProperty(p + "token", id);
			HashMap<String, Object> res = new HashMap<>();
			res.put("id", id);
			res.put("nickname", System.getProperty(p + "userName", id));
			if (l != null) l.onComplete(this, 1, res);
		}, "ShareSDK").start();
	}
}
