/*
 * Handles the server reply to a follow-the-singer request from LiveRoomActivity by parsing the
 * body into DefaultBean. On success it shows a toast, marks followSingerButton as followed with
 * the followed background and tag 1, and sets the care flag on the singer's entry in userAdapter.
 * Any other status shows the server message. Parse errors and failed requests change nothing on
 * screen.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handles the follow reply. Status 200 and 205 both count as success and update the mic toggle and
 * the singer's row in the same way.
 */
class FollowSingerCallback extends AsyncHttpResponseHandler {
    /**
     * Shared with the activity: this callback reads singerUid and userAdapter and writes
     * followSingerButton's background and tag.
     */
    final LiveRoomActivity activity;

    FollowSingerCallback(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        // Loop index used by both success branches.
        int i2;
        // Only a body starting with "{" is parsed. An empty body, leading whitespace or a JSON
        // array is ignored without a toast.
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                // A body that starts with "{" but is not valid JSON throws JSONException, which is
                // caught below and dropped without a toast.
                DefaultBean info = JSON.parseObject(content, DefaultBean.class);
                if (info.getStatus() == 200) {
                    ToastUtils.showShortText("关注成功");
                    this.activity.followSingerButton.setBackgroundResource(R.drawable.live_singer_followed);
                    // UnfollowSingerCallback writes 0 to the same tag, so the tag tracks the
                    // follow state alongside the background.
                    this.activity.followSingerButton.setTag(Integer.valueOf(1));
                    // Stops at the first row whose uid equals singerUid, so any later row with the
                    // same uid keeps its old care flag.
                    for (i2 = 0; i2 < this.activity.userAdapter.getUsers().size(); i2++) {
                        // The comparison is uid.equals(singerUid), so a null singerUid matches no
                        // row.
                        if (this.activity.userAdapter.getUsers().get(i2).getUid().equals(this.activity.singerUid)) {
                            this.activity.userAdapter.getUsers().get(i2).setCare(true);
                            // Returning ends onSuccess because nothing follows the branches. If no
                            // row matches, the button still shows followed but no list entry
                            // changes.
                            return;
                        }
                    }
                } else if (info.getStatus() == 205) {
                    ToastUtils.showShortText("关注成功");
                    this.activity.followSingerButton.setBackgroundResource(R.drawable.live_singer_followed);
                    this.activity.followSingerButton.setTag(Integer.valueOf(1));
                    for (i2 = 0; i2 < this.activity.userAdapter.getUsers().size(); i2++) {
                        if (this.activity.userAdapter.getUsers().get(i2).getUid().equals(this.activity.singerUid)) {
                            this.activity.userAdapter.getUsers().get(i2).setCare(true);
                            return;
                        }
                    }
                } else {
                    // Any other status shows the server's message.
                    ToastUtils.showShortText(info.getMsg());
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Failure only defers to the base handler: there is no toast, and the button keeps
        // whatever state it had before.
        super.onFailure(error, content);
    }
}
