/*
 * Builds a gesture detector suited to the running Android API level, gives it the listener, and
 * returns it.
 */
package cn.zenrevik.sing.widget.photoview.gestures;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
	public static GestureDetector create(Context context,
			OnGestureListener listener) 
	{
		GestureDetector detector;

		int sdkVersion = Build.VERSION.SDK_INT;
	
		// API levels below 5 (Eclair) get single-pointer handling, 5 to 7 get pointer tracking,
		// and 8 (Froyo) and later also get pinch scaling.
		if (sdkVersion < Build.VERSION_CODES.ECLAIR)
		{
			detector = new SimpleGestureDetector(context);
		} 
		else if (sdkVersion < Build.VERSION_CODES.FROYO)
		{
			detector = new PointerTrackingDetector(context);
		} 
		else 
		{
			detector = new ScaleAwareDetector(context);
		}

		detector.setOnGestureListener(listener);

		return detector;
	}
}
