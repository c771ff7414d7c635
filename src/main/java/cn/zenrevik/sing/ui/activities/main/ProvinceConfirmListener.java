/*
 * Confirms the province chosen in ChooseProvinceActivity and hands it back as the extras
 * "province_id" and "province_name". When fromTag is "main", the choice is also saved to
 * SharedPrefs and the result code is 5858. Any other caller gets result code 5859 and nothing is
 * saved.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.content.Intent;
import android.view.View;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyEditActivity;

class ProvinceConfirmListener implements View.OnClickListener {

    final ChooseProvinceActivity activity;

    ProvinceConfirmListener(ChooseProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ProvinceLocationListener writes this text when no province matches, which also leaves
        // selectedProvince null. The click therefore does nothing until a province is known.
        if (activity.locationView.getText().toString().equals("未知")) {
            return;
        }
        if (activity.fromTag.equals("main")) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("province_id", activity.selectedProvince.getId());
            intent.putExtra("province_name", activity.selectedProvince.getProvinceName());
            // Saved under "square_province" and "square_proName" and committed before the activity
            // exits.
            SharedPrefs.putString2("square_province", activity.selectedProvince.getId()).
                    putString("square_proName", activity.selectedProvince.getProvinceName()).commit();
            activity.setResult(5858, intent);
            activity.exitActivity();
        } else {
            Intent intent = new Intent(activity, MyEditActivity.class);
            intent.putExtra("province_id", activity.selectedProvince.getId());
            intent.putExtra("province_name", activity.selectedProvince.getProvinceName());
            activity.setResult(5859, intent);
            activity.exitActivity();
        }
    }
}
