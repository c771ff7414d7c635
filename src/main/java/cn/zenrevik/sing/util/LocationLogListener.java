/*
 * Handles a location callback by building a text summary of the result, saving two of its values
 * to shared preferences, calling c() on the owner's location client, and then handing the location
 * to the owner's listener.
 */
package cn.zenrevik.sing.util;

import com.baidu.location.BDLocation;
import com.baidu.location.h;

import cn.zenrevik.framework.prefs.SharedPrefs;

class LocationLogListener implements h {
   /**
    * Owner whose locationClient and listener fields are read on each callback; either may be null
    * and is then skipped.
    */
   final LocationUtil locationUtil;

   LocationLogListener(LocationUtil locationUtil) {
      this.locationUtil = locationUtil;
   }

   @Override
   public void a(BDLocation location) {
      // Location summary; it is built but not used further
      StringBuffer summary = new StringBuffer(256);
      summary.append("time : ");
      summary.append(location.a());
      summary.append("\nerror code : ");
      summary.append(location.f());
      summary.append("\nlatitude : ");
      summary.append(location.b());
      summary.append("\nlontitude : ");
      summary.append(location.c());
      summary.append("\nradius : ");
      summary.append(location.e());
      if(location.f() == 61) {
         summary.append("\nspeed : ").append(location.d()).append("\nsatellite : ").append(location.g()).append("\ndirection : ").append("\naddr : ").append(location.i()).append(location.h());
      } else if(location.f() == 161) {
         summary.append("\naddr : ").append(location.i()).append("\noperationers : ").append(location.k());
      }

      // The values of b() and c() are saved as strings under the keys lat and lon before the
      // client and the listener are reached.
      SharedPrefs.editString("lat", "" + location.b()).putString("lon", "" + location.c()).commit();
      // c() is called only when the owner has a client, and the listener receives the location
      // only after that call.
      if(this.locationUtil.locationClient != null) {
         this.locationUtil.locationClient.c();
      }

      if(this.locationUtil.listener != null) {
         this.locationUtil.listener.onSucc(location);
      }

   }
}
