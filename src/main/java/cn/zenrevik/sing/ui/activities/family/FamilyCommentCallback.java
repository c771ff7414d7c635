/*
 * Handles the server reply to posting a comment on a family dynamic. A JSON reply with status 200
 * raises the activity's local comment count, updates the shown total and reloads comments from
 * page 1. Status 402 and any other status show a toast instead.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

/**
 * 评论回调
 */
class FamilyCommentCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyCommentActivity activity;

    FamilyCommentCallback(FamilyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String s) {
        if(s != null && s.startsWith("{")) {
            DefaultBean bean = JSON.parseObject(s, DefaultBean.class);
            if(bean.getStatus() == 200) {
                activity.commentCount ++;
                // The shown total adds the server count to the comments posted in this session,
                // e.g. commentcnt 7 plus commentCount 2 gives "(9)".
                activity.commentCountView.setText("(" + (activity.dynamic.getCommentcnt() + activity.commentCount) + ")");
                //评论成功
                ToastUtils.showShortText("评论成功");
                activity.page = 1;
                activity.loadComments(activity.page);
            } else if(bean.getStatus() == 402) {
                ToastUtils.showShortText("加入本家族后方可评论");
            } else {
                ToastUtils.showShortText(bean.getMsg());
            }
        } else {
            ToastUtils.showShortRes(R.string.comment_error);
        }
    }
}
