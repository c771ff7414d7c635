/*
 * A single click handler for several views of the family ranking fragment, dispatching on the view
 * id. The four ids open the newcomer ranking class, start family creation, open the user's own
 * family and open family search.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.NetworkUtils;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * 点击事件
 */
class FamilyRankClickListener implements View.OnClickListener {
    final FamilyRankFragment fragment;

    FamilyRankClickListener(FamilyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.honor_table:
                //新晋家族
                fragment.openRankClass("新晋家族", 9);
                break;
            case R.id.view_own_family:
                //创建家族，判断有无网络
                if (!UserSession.isLoggedIn()) {
                    fragment.showLoginDialog(R.string.rank_join_family_tips_1);
                } else if (!TextUtils.isEmpty(UserSession.getFamilyId())) {
                    ToastUtils.showShortText("您已有家族不能存在多个家族");
                } else if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                    fragment.loadHonorList();
                } else {
                    ToastUtils.showShortText("没有网络不能创建家族");
                }
                break;
            case R.id.my_family_layout:
                // The tap does nothing until myFamily is loaded with a non-empty id.
                if (fragment.myFamily != null && !TextUtils.isEmpty(fragment.myFamily.getId())) {
                    fragment.openFamilyHome(fragment.myFamily.getId());
                }
                break;
            case R.id.search_family_by_anchor:
                //跳转到搜索家族页面
                ActivityNavigator.open(fragment.getActivity(), FamilySearchActivity.class);
                break;
        }
    }
}
