/*
 * Reports whether the device has an active network that is connected and available; a null context
 * gives false.
 */
package cn.zenrevik.sing.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
   public static boolean isNetworkAvailable(Context context) {
      boolean available = false;
      if(context == null) {
         available = false;
      } else {
         NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
         // All three checks must pass (connected, state CONNECTED and isAvailable), and any
         // failure leaves the result false.
         if(networkInfo != null && networkInfo.isConnected()) {
            if(networkInfo.getState() == NetworkInfo.State.CONNECTED) {
               available = networkInfo.isAvailable();
            }
         }
      }

      return available;
   }
}
