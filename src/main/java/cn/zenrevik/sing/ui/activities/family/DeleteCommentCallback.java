/*
 * Handles the reply to deleting a comment. The progress dialog is closed on both success and
 * failure. On status 200, the comment at the activity's role index is removed from the adapter,
 * the list is refreshed and the local counter is lowered before the count label is redrawn.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.ProgressDialog;
import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class DeleteCommentCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyCommentActivity activity;
	final ProgressDialog progressDialog;

    DeleteCommentCallback(FamilyCommentActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
		this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

		// The dialog is dismissed only while it is showing and the activity is not destroyed,
		// since dismissing after its window is gone can throw.
		if (progressDialog != null && progressDialog.isShowing()) {
			if (!activity.isDestroyed) {
				progressDialog.dismiss();
			}
		}

        // An empty body is skipped and a malformed one is swallowed by the catch, leaving the list
        // unchanged.
        try {
            if (!TextUtils.isEmpty(content)) {
                DefaultBean defaultBean = JSON.parseObject(content, DefaultBean.class);
                if (defaultBean.getStatus() == 200) {
                    ToastUtils.showShortText("删除成功");
                    // role was set by CommentLongClickListener to the long-pressed position, so
                    // this removal relies on the list not changing between the press and the
                    // reply.
                    activity.adapter.getComments().remove(activity.role);
                    activity.adapter.notifyDataSetChanged();
                    activity.commentCount--;
                    // This uses the same formula as after adding, e.g. 5 from the server with one
                    // local add and one delete gives "(5)".
                    activity.commentCountView.setText("(" + (activity.dynamic.getCommentcnt()+activity.commentCount+ ")"));
                } else {
                    ToastUtils.showShortText(defaultBean.getMsg());
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
		if (progressDialog != null && progressDialog.isShowing()) {
			if (!activity.isDestroyed) {
				progressDialog.dismiss();
			}
		}
    }
}
