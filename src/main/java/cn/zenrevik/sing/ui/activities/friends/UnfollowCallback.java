package cn.zenrevik.sing.ui.activities.friends;

import android.graphics.drawable.Drawable;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * Unfollow result. On success sets isPayAtt to 0 and, while the row still shows that friend,
 * redraws the button in place, with no full list refresh. On failure shows msg.
 */
class UnfollowCallback extends ResultCallback {
    final FollowClickListener parent;

    UnfollowCallback(FollowClickListener parent, UserLogic logic) {
        super(logic);
        this.parent = parent;
    }

    @Override
    public void onResult(boolean result, String msg) {
        if (result) {
            ToastUtils.showShortText("取消关注成功");
            parent.friend.isPayAtt = 0;
            if (parent.holder.friend != parent.friend) {
                return;
            }
            Drawable notAttDrawable = parent.adapter.host.getResources().getDrawable(
                    R.drawable.ic_not_attent);
            notAttDrawable.setBounds(0, 0, notAttDrawable.getMinimumWidth(),
                    notAttDrawable.getMinimumHeight());
            parent.holder.followButton.setCompoundDrawables(null, null, notAttDrawable, null);
            parent.holder.followButton.setText("关注");
        } else {
            ToastUtils.showShortText(msg);
        }
    }
}
