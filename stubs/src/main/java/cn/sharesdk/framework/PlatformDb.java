// Stand-in for ShareSDK's PlatformDb: the sign-in a platform holds, kept in memory for the process.
package cn.sharesdk.framework;

public class PlatformDb {
	String token;
	long expiresIn;

	public String getToken() {
		return token;
	}

	public long getExpiresIn() {
		return expiresIn;
	}
}
