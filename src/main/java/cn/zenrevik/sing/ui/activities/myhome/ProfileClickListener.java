/*
 * Single click handler for the profile header that dispatches on the clicked view's id. The avatar
 * opens the photo screen with the page's ids and whether the page is one's own. The share button
 * opens a share panel for the shown user. The family badge opens that family's home.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.onekeyshare.ShareUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;

class ProfileClickListener implements View.OnClickListener {
    final MyHomeProfile owner;

    ProfileClickListener(MyHomeProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myhome_focus1_iv_icon:
                Bundle bundle = new Bundle();
                bundle.putString("sid", this.owner.activity.sid);
                bundle.putString("uid", this.owner.activity.uid);
                bundle.putString("uname", this.owner.activity.uname);
                bundle.putBoolean("isSelf", this.owner.isSelf);
                bundle.putBoolean("isFromUserHome", true);
                ActivityNavigator.open(this.owner.activity, MyPhotoActivity.class, bundle);
                return;
            case R.id.myhome_focus_share:
                // Sharing needs the loaded user, so before bindUser has run the click does
                // nothing.
                if (this.owner.user != null) {
                    ShareUtils shareUtils = new ShareUtils(this.owner.activity, null);
                    shareUtils.setIsSinging(this.owner.isSelf);
                    shareUtils.setShareDesc(this.owner.user.headUrl);
                    String shareName;
                    // The nickname is preferred as the shared name, with the account name as the
                    // fallback when the nickname is empty.
                    if (TextUtils.isEmpty(this.owner.user.nickname)) {
                        shareName = this.owner.user.name;
                    } else {
                        shareName = this.owner.user.nickname;
                    }

                    shareUtils.setSongName(shareName);
                    shareUtils.setIsRecommendUser(true);
                    shareUtils.setShareLink("http://share.example/user/" + UserSession.getUid() + "/  ");
                    shareUtils.show();
                    return;
                }
                break;
            case R.id.myhome_focus1_tv_badge:
                // The tag is the family id that bindUser put on the badge.
                String familyId = (String) view.getTag();
                this.owner.openFamily(familyId);
        }

    }
}
