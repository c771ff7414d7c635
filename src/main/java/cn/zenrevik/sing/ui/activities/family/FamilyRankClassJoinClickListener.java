/*
 * Click handler that opens the family home for the family id held by the current user session.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.ui.manager.UserSession;

/**
 * 我的家族点击事件
 */
class FamilyRankClassJoinClickListener implements View.OnClickListener {
    final FamilyRankClassActivity activity;

    FamilyRankClassJoinClickListener(FamilyRankClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //进入自己的家族
        String familyId = UserSession.getFamilyId();
        activity.openFamilyHome(familyId);
    }
}
