/*
 * Handles the server reply to posting a comment. A body starting with "{" is parsed as a
 * DefaultBean, and its status decides the outcome: refresh the count and the list, ask the user to
 * join the family first, or show the server's message.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class AddCommentCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyCommentActivity activity;

    AddCommentCallback(FamilyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Null or non-JSON bodies are not parsed and go straight to the generic send-failed toast.
        if (content != null && content.startsWith("{")) {
            DefaultBean defaultBean = JSON.parseObject(content, DefaultBean.class);
            if (defaultBean.getStatus() == 200) {
                // 更新评论中的评论条数
                activity.commentCount++;
                // The label adds the local delta to the dynamic's original count, e.g. 5 from the
                // server plus 1 posted here gives "(6)".
                activity.commentCountView.setText("("
                        + (activity.dynamic.getCommentcnt() + activity.commentCount) + ")");

                ToastUtils.showShortText("评论成功");
                // Page is reset to 1 before reloading, so the list is fetched again from its first
                // page.
                activity.page = 1;
                activity.loadComments(activity.page);
            } else if (defaultBean.getStatus() == 402) { // 没加入该圈子
                ToastUtils.showShortText("加入本家族后方可评论");
            } else {
                ToastUtils.showShortText(defaultBean.getMsg());
            }

        } else {
            ToastUtils.showShortRes(R.string.format_send_failed);
        }
    }
}
