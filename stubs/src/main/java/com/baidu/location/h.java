// Stand-in for Baidu location's BDLocationListener (obfuscated h): receives a fix.
package com.baidu.location;

public interface h {
	/** onReceiveLocation */
	void a(BDLocation location);
}
