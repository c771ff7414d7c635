package cn.zenrevik.sing.ui.activities.friends;

import android.graphics.drawable.Drawable;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * Follow result. On success sets isPayAtt to 1 and, while the row still shows that friend, redraws
 * the button in place, with no full list refresh. On failure shows msg.
 */
class FollowCallback extends ResultCallback {
    final FollowClickListener parent;

    FollowCallback(FollowClickListener parent, UserLogic logic) {
        super(logic);
        this.parent = parent;
    }

    @Override
    public void onAltResult(boolean result, String msg) {
        if (result) {
            ToastUtils.showShortText("关注成功");
            parent.friend.isPayAtt = 1;
            if (parent.holder.friend != parent.friend) {
                return;
            }
            Drawable isAttDrawable = parent.adapter.host.getResources()
                    .getDrawable(R.drawable.ic_attented);
            isAttDrawable.setBounds(0, 0, isAttDrawable.getMinimumWidth(),
                    isAttDrawable.getMinimumHeight());
            parent.holder.followButton.setCompoundDrawables(null, null, isAttDrawable, null);
            parent.holder.followButton.setText("已关注");
        } else {
            ToastUtils.showShortText(msg);
        }
    }
}
