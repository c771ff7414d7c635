// Stand-in for Baidu location's LocationClientOption.LocationMode (obfuscated af).
package com.baidu.location;

public enum af {
	/**
	 * Baidu's also has Battery_Saving and Device_Sensors.
	 */
	Hight_Accuracy
}
