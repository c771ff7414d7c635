// Stand-in for Baidu location's LocationClientOption (obfuscated ad). The fix comes from settings
// (see aa), so mode, coordinate type, interval and GPS change nothing; every start gives one fix.
package com.baidu.location;

public class ad {
	/** setLocationMode */
	public void a(af mode) {
	}

	/** setCoorType */
	public void a(String coorType) {
	}

	/** setScanSpan */
	public void a(int scanSpan) {
	}

	/** setOpenGps */
	public void a(boolean openGps) {
	}
}
