/*
 * Handles the server reply to a follow or unfollow request from the nearby-user list. A status 200
 * reply shows a toast and updates the affected user's attType flag. The target user is fixed when
 * the callback is built, so the adapter's clickedPosition must point at the tapped row before
 * construction.
 */
package cn.zenrevik.sing.ui.activities.near;

import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class FollowResultCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final NearUserAdapter owner;
    final boolean attend;
    /**
     * Read at construction rather than at reply time, so a later change to clickedPosition cannot
     * redirect the update.
     */
    private final Object tappedUser;

    FollowResultCallback(NearUserAdapter owner, boolean attend) {
        super();
        this.owner = owner;
        this.attend = attend;
        this.tappedUser = owner.users.get(owner.clickedPosition);
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);

        try {
            JSONObject object = JSON.parseObject(s);
            // Any other status shows the reply's msg field, and a body that fails to parse is
            // dropped without feedback.
            if (object.getIntValue("status") == 200) {
                // attend true sets attType to 1; false sets it to 0.
                if (attend) {
                    ToastUtils.showShortText("关注成功");
                    // The row changed is the user tapped when this callback was created, if it
                    // is still in the list.
                    int index = owner.users.indexOf(tappedUser);
                    if (index >= 0) {
                        owner.users.get(index).setAttType(1);
                    }
                    owner.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortText("取消关注成功");
                    int index = owner.users.indexOf(tappedUser);
                    if (index >= 0) {
                        owner.users.get(index).setAttType(0);
                    }
                    owner.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShortText(object.getString("msg"));
            }
        } catch (JSONException e) {
        }
    }

}
