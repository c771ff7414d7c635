/*
 * Handles a tap on a province label from ChooseProvinceAdapter, taking the id from the view's tag
 * and the name from its text, and returns both to the calling activity in an Intent before closing
 * it. In square mode the all-country entry is ignored and the result code is 5859; otherwise the
 * choice is also saved to shared preferences and the code is 5858.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyEditActivity;

class ProvinceClickListener implements View.OnClickListener {
   final ChooseProvinceAdapter adapter;

   ProvinceClickListener(ChooseProvinceAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      // Relies on getView having set a String tag on the label.
      String provinceId = (String)view.getTag();
      String provinceName = ((TextView)view).getText().toString();
      // Skips only the all-country label in square mode; every other click goes on.
      if(!this.adapter.fromSquare || !provinceName.equals("全国")) {
         Intent intent;
         if(this.adapter.fromSquare) {
            intent = new Intent(this.adapter.activity, MyEditActivity.class);
            intent.putExtra("province_id", provinceId);
            intent.putExtra("province_name", provinceName);
            this.adapter.activity.setResult(5859, intent);
            this.adapter.activity.exitActivity();
         } else {
            intent = new Intent(this.adapter.activity, MainActivity.class);
            intent.putExtra("province_id", provinceId);
            intent.putExtra("province_name", provinceName);
            SharedPrefs.putString2("square_province", provinceId).putString("square_proName", provinceName).commit();
            this.adapter.activity.setResult(5858, intent);
            this.adapter.activity.exitActivity();
         }
      }

   }
}
