// Stand-in for Baidu location's BDLocation: a network fix (locType 161) taken from settings; it has
// no speed, radius, satellites, direction or operator, which read 0.
package com.baidu.location;

public class BDLocation {
	private final String time;
	private final double latitude;
	private final double longitude;
	private final String address;

	BDLocation(String time, double latitude, double longitude, String address) {
		this.time = time;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	/** getTime */
	public String a() {
		return time;
	}

	/** getLatitude */
	public double b() {
		return latitude;
	}

	/** getLongitude */
	public double c() {
		return longitude;
	}

	/** getSpeed */
	public float d() {
		return 0;
	}

	/** getRadius */
	public float e() {
		return 0;
	}

	/** getLocType */
	public int f() {
		// Fixed here; Baidu's varies with how the fix was made.
		return 161;
	}

	/** getSatelliteNumber */
	public int g() {
		return 0;
	}

	/** getDirection */
	public float h() {
		return 0;
	}

	/** getAddrStr */
	public String i() {
		return address;
	}

	/** getOperators */
	public int k() {
		return 0;
	}
}
