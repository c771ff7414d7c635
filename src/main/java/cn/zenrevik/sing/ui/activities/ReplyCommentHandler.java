/*
 * Shows the result of sending a reply as a toast. It shows a success text when the JSON status is
 * 200, and the server's msg for any other status. When the body is null or does not start with
 * "{", it shows the generic server-error string instead.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

/**
 * 回复某个评论的请求响应。
 */
class ReplyCommentHandler  extends com.loopj.android.http.AsyncHttpResponseHandler{
    final ReplyCommentActivity activity;

    ReplyCommentHandler(ReplyCommentActivity replyCommentActivity) {
        this.activity = replyCommentActivity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Only the leading brace is checked before the body is parsed as a DefaultBean.
        if (content != null && content.startsWith("{")) {
            DefaultBean db = JSON.parseObject(content, DefaultBean.class);
            if (db.getStatus() == 200) {
                ToastUtils.showShortText("回复成功");
            } else {
                ToastUtils.showShortText(db.getMsg());
            }
        } else {
            ToastUtils.showShortRes(R.string.tip_server_return_error);
        }
    }
}
