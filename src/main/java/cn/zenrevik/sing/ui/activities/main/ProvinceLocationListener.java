/*
 * After a successful location fix, finds the matching province in the activity's provinceGroups
 * through ProvinceLoader. It shows that province's name, or the unknown-text placeholder when
 * nothing matches.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.ProvinceLoader;

import com.baidu.location.BDLocation;

class ProvinceLocationListener implements LocationUtil.GetLBSSuccListener {

    final ChooseProvinceActivity activity;

    ProvinceLocationListener(ChooseProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucc(BDLocation bdLocation) {
        activity.selectedProvince = ProvinceLoader.findProvince(activity.provinceGroups, bdLocation.i());
        // A miss also sets selectedProvince to null. ProvinceConfirmListener guards against that
        // by checking the displayed text.
        if (activity.selectedProvince == null)
            activity.locationView.setText("未知");
        else
            activity.locationView.setText(activity.selectedProvince.getProvinceName());
    }
}
